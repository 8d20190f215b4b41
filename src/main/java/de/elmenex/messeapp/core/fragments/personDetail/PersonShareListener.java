/*
 * Reacts to the share action on a person detail page, reading the person from the owning fragment
 * for both the analytics label and the share texts. Errors are only logged, except when no sharing
 * app exists, which the user is told about.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.velvalix.dynamicshareactionprovider.library.ShareErrorType;
import de.velvalix.dynamicshareactionprovider.library.ShareIntentListener;

/**
 * Implements ShareIntentListener. For a chosen share target, it records an analytics event and fills subject and
 * text from the person templates, then passes the intent to fragment.startActivity.
 */
class PersonShareListener implements ShareIntentListener {
    /**
     * Source of the person's display name and the context that starts the intent.
     */
    final PersonDetailFragment fragment;
    PersonShareListener(final PersonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIntentReady(final Intent shareIntent) {
        // The share intent must carry an explicit component here; only its package name is used to
        // pick the tag.
        final String shortPackage = shareIntent.getComponent().getPackageName();
        String tracker;
        // A case-insensitive substring match, with facebook checked first: a package containing
        // "Facebook" gives "facebook", one containing both words also gives "facebook", and one
        // with neither gives "unknown".
        if (shortPackage.matches("(?i:.*facebook.*)")) {
            tracker = "facebook";

        } else if (shortPackage.matches("(?i:.*twitter.*)")) {
            tracker = "twitter";
        } else {
            tracker = "unknown";
        }

        // For example, a Twitter target gives the label "person_twitter"; the value is always 0.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SOCIAL_MEDIA_POST, "person_" + tracker, "person_" + fragment.person.getDisplayName(), 0L);

        final String downloadUrl = CoreUtils.getResString(StringResourceIds.app_download_url);
        final String mailSubject = CoreUtils.getResString(StringResourceIds.recommendation_mail_default_subject_person).replace("#personname", fragment.person.getDisplayName());
        // String.replace substitutes every occurrence of "#personname" and "#appurl".
        final String mailText = CoreUtils.getResString(StringResourceIds.recommendation_mail_default_text_person).replace("#personname", fragment.person.getDisplayName()).replace("#appurl", downloadUrl);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mailText);

        fragment.startActivity(shareIntent);
    }

    @Override
    public void onError(final ShareErrorType errorType) {
        switch (errorType) {
            // Only this case shows the user a long toast; the others are only logged.
            case NO_APP_TO_SHARE:
                // show proper error message to the user
                Log.i(this.getClass().getSimpleName(), "no app to share with");
                CoreUtils.showToastRes(StringResourceIds.share_no_app_found, Toast.LENGTH_LONG);
                break;
            case NO_TYPE:
                Log.i(this.getClass().getSimpleName(), "no share type given");
                break;
            case UNKNOWN:
                // unknown share error
                Log.i(this.getClass().getSimpleName(), "unknown share error");
                break;
            default:
                break;
        }
    }
}
