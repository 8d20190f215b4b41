/*
 * Options bar of the exhibitor detail screen, a row of action buttons for favorite, photo gallery,
 * appointment, social media, add contact, notes, recommendation mail and contact mail. The
 * constructor only inflates and attaches the layout; init creates the buttons, makes this class
 * their click listener, shows some of them based on AppSettings flags and sets their icon and
 * label state through refreshButtons. onClick dispatches on the clicked view's id, changing the
 * exhibitor's user content, calling back into the host fragment, opening pages or starting mail
 * and contact flows, with analytics events sent along the way. The refresh methods need init to
 * have run, since the buttons are created there.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.ActionItemView;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.pages.ExhibitorPageItem;
import de.elmenex.messeapp.core.pages.GalleryPage;
import de.elmenex.messeapp.core.tools.ContactUtils;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ExhibitorOptionsPresenter implements View.OnClickListener, ExhibitorBlock {

    static final String LOG_TAG = "ExhibitorOptionsPresenter";

    private Exhibitor exhibitor;

    ExhibitorDetailFragment host;
    View view;

    public ExhibitorOptionsPresenter(Exhibitor exhibitor, LinearLayout parent, ExhibitorDetailFragment host) {
        this.exhibitor = exhibitor;
        this.host = host;
        view = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_options, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }


    @Override
	public void init() {
		try {
            // Each ActionItemView gets the ids of its layout, icon and text inside view; onClick
            // later compares the clicked view's id against these layout ids.
            favoriteButton = new ActionItemView(ViewIds.fav_button_layout, ViewIds.fav_button_icon, ViewIds.fav_button_text, view);
            photoGalleryButton = new ActionItemView(ViewIds.photo_gallery_button_layout, ViewIds.photo_gallery_button_icon, ViewIds.photo_gallery_button_text, view );
            appointmentButton = new ActionItemView(ViewIds.appoint_button_layout, ViewIds.appoint_button_icon, ViewIds.appoint_button_text, view);
            socialMediaButton = new ActionItemView(ViewIds.smpost_button_layout, ViewIds.smpost_button_icon, ViewIds.smpost_button_text, view);
            addContactButton = new ActionItemView(ViewIds.addcontact_button_layout, ViewIds.addcontact_button_icon, ViewIds.addcontact_button_text, view);
            notesButton = new ActionItemView(ViewIds.notes_button_layout, ViewIds.notes_button_icon, ViewIds.notes_button_text, view);
            recommendationMailButton = new ActionItemView(ViewIds.recommendation_mail_button_layout, ViewIds.recommendation_mail_button_icon, ViewIds.recommendation_mail_button_text, view);
            contactMailButton = new ActionItemView(ViewIds.contact_mail_button_layout, ViewIds.contact_mail_button_icon, ViewIds.contact_mail_button_text, view);

            favoriteButton.setClickListener(this);
            photoGalleryButton.setClickListener(this);
            appointmentButton.setClickListener(this);
            socialMediaButton.setClickListener(this);
            recommendationMailButton.setClickListener(this);
            contactMailButton.setClickListener(this);
            addContactButton.setClickListener(this);
            notesButton.setClickListener(this);

            // These checks only ever switch buttons on; each button is tied to the flag checked
            // just above it, for example addContactButton to isMapEnabled and socialMediaButton to
            // showPhoneNumbers being false.
            if (AppSettings.getInstance().isFavoritesEnabled) {
                favoriteButton.setVisible(true);
            }

            if (AppSettings.getInstance().isMapEnabled) {
                addContactButton.setVisible(true);
            }

            if (!AppSettings.getInstance().showPhoneNumbers) {
                socialMediaButton.setVisible(true);
            }

            // Whatever this sets is overwritten by refreshButtons below, because refreshContact
            // calls updateAppointmentForEmail, which sets the appointment button's visibility from
            // the email alone.
            if (AppSettings.getInstance().isBoothRatingEnabled) {
                appointmentButton.setVisible(true);
            }

			// Must come after the buttons are created, since each refresh method dereferences
			// them.
			refreshButtons();

		} catch (Exception e) {
			// Any exception stops init at that point and is only logged, so buttons created after
			// the failing step stay null.
			Log.e(LOG_TAG, "init failed: " + e.getLocalizedMessage(), e);
		}
	}


	/************************** OPTION BUTTONS **************************/

    ActionItemView photoGalleryButton;
	ActionItemView recommendationMailButton;
    ActionItemView contactMailButton;
	ActionItemView notesButton;
	ActionItemView addContactButton;
	ActionItemView favoriteButton;
	ActionItemView appointmentButton;
	ActionItemView socialMediaButton;

	/**
	 * refreshPhotoGallery has an empty body, so only favorite, appointment, notes and contact
	 * state change here; the contact step also resets the appointment button's visibility.
	 */
	public void refreshButtons() {
        refreshPhotoGallery();
		refreshFavorite();
		refreshAppointment();
		refreshNotes();
		refreshContact();
	}

	public void refreshPhotoGallery() {
    }

    public void refreshFavorite() {
		// setContent takes the state, then the active and inactive icons and labels in the same
		// order, so a current favorite shows the active icon with the delete label.
		favoriteButton.setContent(exhibitor.getUserContent().isFavorite(), DrawableIds.ic_indicate_favorite, DrawableIds.ic_indicate_favorite_inactive, StringResourceIds.btn_favorite_delete, StringResourceIds.btn_favorite_add);
	}
	
	public void refreshAppointment() {
		// Any non-null appointment object counts as an existing appointment and switches the label
		// to the show text.
		appointmentButton.setContent(exhibitor.getUserContent().getAppointment() != null, DrawableIds.ic_indicate_meeting, DrawableIds.ic_indicate_meeting_inactive, StringResourceIds.btn_appointment_show, StringResourceIds.btn_appointment_request);
	}
	
	public void refreshNotes() {
		// The notes state follows CoreUtils.isBlank on the stored notes, which the notes block
		// writes as null when emptied.
		notesButton.setContent(!CoreUtils.isBlank(exhibitor.getUserContent().getNotes()), DrawableIds.ic_indicate_note, DrawableIds.ic_indicate_note_inactive, StringResourceIds.btn_note_edit, StringResourceIds.btn_note_add);
	}
	
	public void refreshContact() {
		boolean isVCardSaved = hasContactLookupKey();
		addContactButton.setContent(isVCardSaved, DrawableIds.ic_indicate_user, DrawableIds.ic_indicate_user_inactive, StringResourceIds.btn_contact_edit, StringResourceIds.btn_contact_add);

        // Example: a blank email gives isMailAvailable false, so updateAppointmentForEmail makes
        // the appointment button visible; a non-blank email hides it.
        updateAppointmentForEmail(!CoreUtils.isBlank(exhibitor.getEmail()));
    }

	private boolean hasContactLookupKey() {
		// A non-null lookup key is the only test used for a saved contact.
		return exhibitor.getUserContent().getContactLookupKey() != null;
	}

    public void updateAppointmentForEmail(boolean isMailAvailable) {
        // show icon when no email is available
        appointmentButton.setVisible(!(isMailAvailable));
    }


    @Override
	public void onClick(View v) {
		// One branch runs per click, chosen by the clicked view's id; ids not listed here are
		// ignored.
		int id = v.getId();
		// EXHIBITOR OPTION BUTTON ON CLICK EVENTS


		if (id == ViewIds.fav_button_layout) {//Favorite button
			// Tracking runs before the toggle, so the event reflects the state being left: a
			// current favorite logs FAVORITE_REMOVE.
			trackFavoriteToggle();
            // Favorite state is written as a timestamp, 0 to clear it and the current time in
            // milliseconds to set it; refreshFavorite is not called here, only
            // host.onFavoriteChanged.
            if (this.exhibitor.getUserContent().isFavorite()) {
                this.exhibitor.getUserContent().setFavoriteTimestamp(0);
            } else {
                this.exhibitor.getUserContent().setFavoriteTimestamp(new Date().getTime());
            }

            host.onFavoriteChanged();
		} else if (id == ViewIds.photo_gallery_button_layout) {//show photo gallery button
			openPhotoGallery();
		} else if (id == ViewIds.appoint_button_layout) {//appoint button
			trackMeetingRequest();
			openAppointmentRequest();
		} else if (id == ViewIds.smpost_button_layout) {//social media post button
			trackSocialMedia();
			onSocialMediaOpened();
		} else if (id == ViewIds.addcontact_button_layout) {//addcontact button
			addContact();
		} else if (id == ViewIds.notes_button_layout) {//notes button
            // The notes button only scrolls the host and changes no notes state.
            host.scrollToBottom();
        } else if (id == ViewIds.recommendation_mail_button_layout) {
            sendRecommendationMail();
        } else if (id == ViewIds.contact_mail_button_layout) {
            sendContactMail();
        }
	}

    private void openPhotoGallery() {
        // Sorting a new list built from host.userPhotos leaves the host's own collection in its
        // order; the sort uses the elements' natural ordering.
        ArrayList photos = new ArrayList<>(host.userPhotos);

        java.util.Collections.sort(photos);

        new GalleryPage(photos, exhibitor.getIdWithoutTopic(), true).showInContentFrame();
    }

    public void sendRecommendationMail() {
        // Passes null as recipient, unlike sendContactMail, which passes the exhibitor's email.
        startChooser(StringResourceIds.recommendation_mail_default_subject_exhibitor, StringResourceIds.recommendation_mail_default_text_exhibitor, null);
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.RECOMENDATION_MAIL_SEND,
                "exhibitor_recommendationMailButton  ",
                "exhibitor_" + exhibitor.getName(), 0);
    }

    public void sendContactMail() {
        startChooser(StringResourceIds.contact_mail_default_subject_exhibitor, StringResourceIds.contact_mail_default_text_exhibitor, this.exhibitor.getEmail());
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.CONTACT_MAIL_SEND,
                "exhibitor_contactMailButton  ",
                "exhibitor_" + exhibitor.getName(), 0);
    }

    private void startChooser(int subjectRes, int textRes, String recipient) {
        // Subject and body come from string resources with exhibitor placeholders filled in by
        // ExhibitorTextTemplate; the mail is started from the MainActivity instance, not from the
        // host fragment.
        String subject = ExhibitorTextTemplate.fillPlaceholders(CoreUtils.getResString(subjectRes), this.exhibitor);
        String text = ExhibitorTextTemplate.fillPlaceholders(CoreUtils.getResString(textRes), this.exhibitor);
        CoreUtils.sendEmail(subject, text, recipient, MainActivity.getInstance());
    }

    public void addContact() {
		// The contact button is not refreshed here; its state changes only when refreshContact
		// runs again.
		ContactUtils.saveExhibitorContact(host, exhibitor, 1);
		trackContactAdd();
	}

	public void openAppointmentRequest() {
        // The host refreshes its notes before the exhibitor page item replaces the content frame.
        host.refreshNotes();

        new ExhibitorPageItem(this.exhibitor.getId()).showInContentFrame();
	}

	public void onSocialMediaOpened() {
	}

	private void trackContactAdd() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.CONTACT_ADD,
                "exhibitorDetails_optionButtonContact",
				"exhibitor_" + exhibitor.getName(), 0);
	}

	private void trackFavoriteToggle() {
		if (exhibitor.getUserContent().isFavorite()) {
			AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_REMOVE,
                    "exhibitorDetails_optionButtonFavorite",
					"exhibitor_" + exhibitor.getName(), 0);
		} else {
			AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_ADD,
                    "exhibitorDetails_optionButtonFavorite",
					"exhibitor_" + exhibitor.getName(), 0);
		}
	}
	
	private void trackMeetingRequest() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.MEETING_REQUEST_FORM,
                "exhibitorDetails_optionButtonMeetingRequest ",
				"exhibitor_" + exhibitor.getName(), 0);
	}
	
	private void trackSocialMedia() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SOCIALMEDIA_CHANNEL_LIST,
                "exhibitorDetails_optionButtonSocialMedia ",
				"exhibitor_" + exhibitor.getName(), 0);
	}
}
