/*
 * Social media block of the exhibitor detail screen, inflated and attached to the root in the
 * constructor. init sets an icon for each of seven channels, using the active drawable with a
 * click handler when the exhibitor has text for that channel and the inactive drawable otherwise.
 * The whole block is shown only when at least one channel has text and AppSettings.showEmails is
 * set; otherwise it is hidden. Clicking an active icon records a screen view and opens the channel
 * text as a URL.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ExhibitorSocialMediaPresenter implements ExhibitorBlock {

    static final String LOG_TAG = "ExhibitorSocialMediaPresenter";

    View view;
    Exhibitor exhibitor;

    public ExhibitorSocialMediaPresenter(Exhibitor exhibitor, LinearLayout root) {
        this.exhibitor = exhibitor;
        view = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_socialmedia, root, false);
        root.addView(view);
    }

    public View getView() {
        return view;
    }

    @Override
	public void init() {
        try {
            boolean isAvailable = false;
            // The compound |= always evaluates its right side, so every channel icon is bound even
            // after one has already been found.
            isAvailable |= bindChannelIcon(exhibitor.getFacebookText(), ViewIds.ivFacebook, "facebook");
            isAvailable |= bindChannelIcon(exhibitor.getXingText(), ViewIds.ivXing, "xing");
            isAvailable |= bindChannelIcon(exhibitor.getLinkedInText(), ViewIds.ivLinkedin, "linkedin");
            isAvailable |= bindChannelIcon(exhibitor.getTwitterText(), ViewIds.ivTwitter, "twitter");
            isAvailable |= bindChannelIcon(exhibitor.getGooglePlusText(), ViewIds.ivGoogle, "google");
            isAvailable |= bindChannelIcon(exhibitor.getYoutubeText(), ViewIds.ivYoutube, "youtube");
            isAvailable |= bindChannelIcon(exhibitor.getPinterestText(), ViewIds.ivPinterest, "pinterest");

            // Example: only a Twitter text present makes isAvailable true, yet the block stays
            // hidden if showEmails is false.
            if (AppSettings.getInstance().showEmails && isAvailable) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "init failed: " + e.getLocalizedMessage());
        }

    }

    private boolean bindChannelIcon(final String text, int iconId, String iconName) {
        boolean available = false;
        ImageView icon = (ImageView) view.findViewById(iconId);

        // Null and empty text count as missing; the inactive drawable name is the channel name
        // plus _inactive, for example facebook_inactive, and no click listener is set.
        if (text == null || "".equals(text)) {
            icon.setImageDrawable(CoreUtils.getDrawableByName(iconName + "_inactive"));
        } else {
            available = true;
            icon.setImageDrawable(CoreUtils.getDrawableByName(iconName));
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel text itself is used as the URL, so it must hold a full address
                    // for openUrl.
                    openChannel(text);
                }
            });
        }

        return available;
    }

    final void openChannel(String uri) {
        // The screen path is the SM_CHANNEL_EXHIBITOR prefix followed by the exhibitor name,
        // tracked before the URL is opened.
        AnalyticsTracker.getInstance().trackScreen(ApiPath.SM_CHANNEL_EXHIBITOR + exhibitor.getName());
        CoreUtils.openUrl(MainActivity.getInstance(), uri);
    }


}
