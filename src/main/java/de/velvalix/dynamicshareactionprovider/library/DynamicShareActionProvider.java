package de.velvalix.dynamicshareactionprovider.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.List;

/**
 * Share action whose sub menu lists the apps that take a share intent of the set data type. The
 * intent is built when the menu opens; a click on an app hands it to ShareMenuItemClickListener,
 * which passes it on to the listener set here.
 */
public class DynamicShareActionProvider extends ActionProvider {

    /**
     * The older listener form: it fills the intent and returns whether the share goes ahead.
     */
    public interface OnShareLaterListener {
        boolean onShareStarted(Intent shareIntent);
    }

    final Context context;
    List<ResolveInfo> list;
    Object listener;
    Intent shareIntent;
    private String shareDataType;

    public DynamicShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareDataType(String shareDataType) {
        this.shareDataType = shareDataType;
    }

    public void setOnShareLaterListener(ShareIntentListener listener) {
        this.listener = listener;
    }

    /**
     * Wrapped as a ShareIntentListener: the intent is started here once the listener returns true.
     */
    public void setOnShareLaterListener(final OnShareLaterListener onShareLaterListener) {
        this.listener = new ShareIntentListener() {
            @Override
            public void onIntentReady(Intent intent) {
                if (onShareLaterListener.onShareStarted(intent)) {
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(ShareErrorType errorType) {
            }
        };
    }

    @Override
    public View onCreateActionView() {
        // No action view: the item shows as a plain menu entry with the app list as sub menu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        subMenu.clear();

        if (shareDataType == null) {
            notifyError(ShareErrorType.NO_TYPE);
            return;
        }

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(shareDataType);

        PackageManager packageManager = context.getPackageManager();
        list = packageManager.queryIntentActivities(shareIntent, 0);
        if (list.isEmpty()) {
            notifyError(ShareErrorType.NO_APP_TO_SHARE);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo resolveInfo = list.get(i);
            MenuItem item = subMenu.add(0, i, i, resolveInfo.loadLabel(packageManager));
            item.setIcon(resolveInfo.loadIcon(packageManager));
            // Started by the menu itself when no listener consumes the click.
            item.setIntent(new Intent(shareIntent).setComponent(
                    new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)));

            ShareMenuItemClickListener clickListener = new ShareMenuItemClickListener(this);
            clickListener.setSelectedIndex(i);
            item.setOnMenuItemClickListener(clickListener);
        }
    }

    private void notifyError(ShareErrorType errorType) {
        if (listener instanceof ShareIntentListener) {
            ((ShareIntentListener) listener).onError(errorType);
        }
    }
}
