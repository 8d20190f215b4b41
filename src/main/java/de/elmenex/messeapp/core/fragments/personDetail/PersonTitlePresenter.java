/*
 * Builds the title block of the person page, with the display name and a favorite icon. setupTitle
 * looks up the views, fills them and registers click handling, and any failure along the way is
 * only logged. A click on the name, its layout or the icon toggles the favorite the same way the
 * options block does. The fragment calls refreshFavoriteIcon again after saving user content and
 * on resume after a pause.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.Date;

public class PersonTitlePresenter implements View.OnClickListener {
    private static final String TAG = "PersonTitlePresenter";

    private View view;
    private TextView nameView;
    private Person person;
    private PersonDetailFragment fragment;
    private ImageView favoriteIcon;

    public  PersonTitlePresenter(Person person, LinearLayout parent, PersonDetailFragment fragment) {
        this.person = person;
        this.fragment = fragment;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.person_detail_block_title, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void setupTitle()
    {
        try {
            findViews();
            bindTitle();
            enableClicks(this);
        } catch (Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    private void findViews() {
        favoriteIcon = (ImageView)view.findViewById(ViewIds.ivDetailFavorite);
        nameView     = (TextView)view.findViewById(ViewIds.tvDetailName);
    }

    private void bindTitle() {
        if (AppSettings.getInstance().isFavoritesEnabled) {
            favoriteIcon.setVisibility(View.GONE);
        }

        nameView.setText(person.getDisplayName());
        refreshFavoriteIcon();
    }

    private void enableClicks(View.OnClickListener listener) {
        if (!AppSettings.getInstance().isFavoritesEnabled) {
            view.setOnClickListener(listener);
            favoriteIcon.setOnClickListener(this);
        }
    }

    /**
     * Picks the active or inactive favorite drawable from the person's current user content.
     */
    public void refreshFavoriteIcon() {
        if (person.getUserContent().isFavorite()) {
            favoriteIcon.setImageResource(DrawableIds.ic_indicate_favorite);
        } else {
            favoriteIcon.setImageResource(DrawableIds.ic_indicate_favorite_inactive);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The name text, its layout and the favorite icon all count as a favorite click; other ids
        // do nothing.
        if (id == ViewIds.tvDetailName ||
                id == ViewIds.linearLayoutName ||
                id == ViewIds.ivDetailFavorite) {

            // Tracked before the timestamp changes, so the event reflects the state being left:
            // REMOVE for a current favorite, ADD otherwise.
            trackFavoriteClick();

            if (person.getUserContent().isFavorite()) {
                person.getUserContent().setFavoriteTimestamp(0);
            } else {
                person.getUserContent().setFavoriteTimestamp(new Date().getTime());
            }

            // Saving also refreshes the options block's favorite button, which keeps both views in
            // step.
            fragment.saveUserContent();
        }

    }

    private void trackFavoriteClick() {
        // Uses the "personDetails_titleCell" label, which sets these events apart from those sent
        // by the options block.
        if (person.getUserContent().isFavorite()) {
            AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsAction.FAVORITE_REMOVE, "personDetails_titleCell", "person_" + person.getDisplayName(), 0
            );
        } else {
            AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsAction.FAVORITE_ADD, "personDetails_titleCell", "person_" + person.getDisplayName(), 0
            );
        }
    }

}
