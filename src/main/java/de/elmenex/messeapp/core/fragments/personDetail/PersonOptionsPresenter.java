/*
 * Runs the options block of the person page: three action buttons for favorite, add-to-contacts
 * and contact mail, each wrapped in an ActionItemView that uses this presenter as its click
 * listener. setupButtons must run before any refresh method, because it creates the button fields.
 * The fragment then calls refreshButtons after a pause, and the single refresh methods after
 * favorite or contact changes. Clicks log an analytics event and then toggle the favorite through
 * the fragment's saveUserContent, start saving a phone contact, or open the person's contact page.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.ActionItemView;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.pages.PersonContactPageItem;
import de.elmenex.messeapp.core.tools.ContactUtils;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.Date;

public class PersonOptionsPresenter implements View.OnClickListener {
    static final String TAG = "PersonOptionsPresenter";

    private final View view;
    private final Person person;
    private final PersonDetailFragment fragment;

    private ActionItemView favoriteButton;
    private ActionItemView addContactButton;
    private ActionItemView mailButton;

    public PersonOptionsPresenter(Person person, LinearLayout parent, PersonDetailFragment fragment) {
        this.person = person;
        this.fragment = fragment;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.person_detail_block_options, parent, false);
        parent.addView(view);
    }

    public View getView()
    {
        return view;
    }

    public void setupButtons() {
        try {
            favoriteButton = new ActionItemView(ViewIds.fav_button_layout, ViewIds.fav_button_icon, ViewIds.fav_button_text, view);
            addContactButton = new ActionItemView(ViewIds.addcontact_button_layout, ViewIds.addcontact_button_icon, ViewIds.addcontact_button_text, view);
            mailButton = new ActionItemView(ViewIds.contact_mail_button_layout, ViewIds.contact_mail_button_icon, ViewIds.contact_mail_button_text, view);

            favoriteButton.setClickListener(this);
            addContactButton.setClickListener(this);
            mailButton.setClickListener(this);

            favoriteButton.setVisible(AppSettings.getInstance().isFavoritesEnabled);
            addContactButton.setVisible(AppSettings.getInstance().isMapEnabled || person.isUserGenerated());
            mailButton.setVisible(AppSettings.getInstance().showSubevents && !CoreUtils.isBlank(person.getMail()));
            // Icons and captions are filled from the current user content as soon as the buttons
            // exist.
            refreshButtons();
        } catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    public void refreshButtons() {
        refreshFavoriteButton();
        refreshContactButton();
        refreshMailButton();
    }

    public void refreshFavoriteButton() {
        // Passes the current favorite flag with the icons and captions for the favorite and
        // non-favorite states.
        favoriteButton.setContent(
                person.getUserContent().isFavorite(),
                DrawableIds.ic_indicate_favorite,
                DrawableIds.ic_indicate_favorite_inactive,
                StringResourceIds.btn_favorite_delete,
                StringResourceIds.btn_favorite_add
        );
    }

    /**
     * updates mail button.
     */
    public void refreshMailButton() {
        // Persons created by the user get the mail_send caption, all others btn_contact_mail. The
        // same caption is passed for both states, so the caption does not depend on the mail-sent
        // flag.
        int captionResId = StringResourceIds.btn_contact_mail;

        if (person.isUserGenerated()) {
            captionResId = StringResourceIds.mail_send;
        }

        mailButton.setContent(
                person.getUserContent().isMailSent(),
                DrawableIds.ic_indicate_contact,
                DrawableIds.ic_indicate_contact_inactive,
                captionResId,
                captionResId);
    }

    public void refreshContactButton() {
        // A contact counts as existing as soon as any lookup key is stored; the fragment's
        // handleContactResult stores one after a successful save.
        boolean phoneContactExists = hasContactLookupKey();

        addContactButton.setContent(
                phoneContactExists,
                DrawableIds.ic_indicate_user,
                DrawableIds.ic_indicate_user_inactive,
                StringResourceIds.btn_contact_edit,
                StringResourceIds.btn_contact_add
        );
    }

    private boolean hasContactLookupKey() {
        return person.getUserContent().getContactLookupKey() != null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ViewIds.fav_button_layout) {
            // Tracking runs before the toggle, so it reads the old state: a current favorite logs
            // FAVORITE_REMOVE, otherwise FAVORITE_ADD.
            trackFavoriteToggle();
            if (person.getUserContent().isFavorite()) {
                // Toggles through the timestamp: 0 if the person is currently a favorite,
                // otherwise the current time in milliseconds.
                person.getUserContent().setFavoriteTimestamp(0);
            } else {
                person.getUserContent().setFavoriteTimestamp(new Date().getTime());
            }
            // Persists the change and refreshes both this button and the title's favorite icon.
            fragment.saveUserContent();
        } else if (id == ViewIds.addcontact_button_layout) {
            // The fragment and its CONTACT_REQUEST_CODE are passed so the result can be matched in
            // the fragment's onActivityResult.
            openAddContact();
            trackContactAdd();
        } else if (id == ViewIds.contact_mail_button_layout) {
            trackMailSend();
            // The contact page receives the person's id without topic and the display name.
            new PersonContactPageItem(person.getIdWithoutTopic(), person.getDisplayName()).showInContentFrame();
        }

    }


    private void trackMailSend() {
        // Each analytics event carries the display name prefixed with "person_" as its label, and
        // the value 0.
        AnalyticsTracker.getInstance().trackEvent(
                AnalyticsAction.CONTACT_MAIL_SEND, "person_contactMailButton", "person_" + person.getDisplayName(), 0
        );
    }

    public void openAddContact() {
        ContactUtils.savePersonContact(fragment, person, fragment.CONTACT_REQUEST_CODE);
    }

    private void trackContactAdd() {
        AnalyticsTracker.getInstance().trackEvent(
                AnalyticsAction.CONTACT_ADD, "personDetails_optionButtonContact", "person_" + person.getDisplayName(), 0
        );
    }

    private void trackFavoriteToggle() {
        if (person.getUserContent().isFavorite()) {
            AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsAction.FAVORITE_REMOVE, "personDetails_optionButtonFavorite", "person_" + person.getDisplayName(), 0
            );
        } else {
            AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsAction.FAVORITE_ADD, "personDetails_optionButtonFavorite", "person_" + person.getDisplayName(), 0
            );
        }

    }

}
