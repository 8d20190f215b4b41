/*
 * Handles a tap on a share menu entry. It takes the app at selectedIndex from the provider's
 * resolved list and aims the provider's shared intent at that activity. It then either starts that
 * activity with extras or hands the intent to the listener. setSelectedIndex has to be given the
 * entry's index before the tap.
 */
package de.velvalix.dynamicshareactionprovider.library;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;

public class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public ShareMenuItemClickListener(DynamicShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (provider.listener == null) {
            return false;
        }

        // Throws if selectedIndex is outside provider.list; it is 0 when never set.
        ResolveInfo ri = provider.list.get(selectedIndex);
        ActivityInfo ai = ri.activityInfo;
        ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);

        // The flags and component are written onto the provider's own intent object, so each tap
        // overwrites the previous target.
        provider.shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        provider.shareIntent.setComponent(component);

        // ShareExtrasProvider is checked first, so a listener implementing both interfaces gets
        // the extras and a direct start, never onIntentReady.
        if (provider.listener instanceof ShareExtrasProvider) {
            ShareExtrasProvider extrasProvider = (ShareExtrasProvider) provider.listener;
            provider.shareIntent.putExtras(extrasProvider.getShareExtras());
            provider.context.startActivity(provider.shareIntent);

            return true;
        } else if (provider.listener instanceof ShareIntentListener) {
            ShareIntentListener intentListener = (ShareIntentListener) provider.listener;
            intentListener.onIntentReady(provider.shareIntent);

            return true;
        }

        // A listener of neither interface leaves the tap unhandled.
        return false;
    }

    protected void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    private int selectedIndex;
    final DynamicShareActionProvider provider;
}
