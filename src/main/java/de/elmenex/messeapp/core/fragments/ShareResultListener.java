/*
 * Completes a share intent once the user has chosen a target app. It adds the page's title and
 * text, records the target in analytics and starts the intent through ShareFragment. Share errors
 * are logged, and a missing share app is also reported with a toast.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

class ShareResultListener implements de.velvalix.dynamicshareactionprovider.library.ShareIntentListener {

	final ShareFragment owner;
	
	ShareResultListener(ShareFragment shareFragment) {
		owner = shareFragment;
	}

	@Override
	public void onIntentReady(Intent intent) {
		final String targetPackageName = intent.getComponent().getPackageName();
		String targetName = "unknown";
		
		intent.putExtra(Intent.EXTRA_SUBJECT, owner.shareContext.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, owner.shareContext.getText());
		
		// Matching on the package name ignores case. A package such as com.example.TwitterClient
		// gives twitter and swaps in the short text; any package other than these two stays
		// unknown.
		if (targetPackageName.matches("(?i:.*facebook.*)")) {
			targetName = "facebook";
		} else if (targetPackageName.matches("(?i:.*twitter.*)")) {
			targetName = "twitter";
			intent.putExtra(Intent.EXTRA_TEXT, owner.shareContext.getShortText());
		}
		
		// Both labels carry an info_ prefix, such as info_twitter.
		AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SOCIAL_MEDIA_POST, "info_" + targetName, "info_" + owner.pageTitle, 0L);

		owner.startShareIntent(intent);
	}

	@Override
	public void onError(de.velvalix.dynamicshareactionprovider.library.ShareErrorType shareErrorType) {
		switch (shareErrorType) {
			case NO_APP_TO_SHARE: {
				Log.i(this.getClass().getSimpleName(), "no app to share with");
				CoreUtils.showToastRes(StringResourceIds.share_no_app_found, Toast.LENGTH_LONG);
				break;
			}
			case NO_TYPE: {
				Log.i(this.getClass().getSimpleName(), "no share type given");
				break;
			}
			case UNKNOWN: {
				Log.i(this.getClass().getSimpleName(), "unknown share error");
				break;
			}
		}
	}
}
