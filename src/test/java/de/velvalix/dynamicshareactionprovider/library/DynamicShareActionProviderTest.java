/*
 * Exercises DynamicShareActionProvider under Robolectric on a bare Activity. setUp builds a
 * provider for text/plain and an empty share submenu. Each test sets a listener, lets
 * onPrepareSubMenu fill the submenu from the share apps that the shadow package manager knows, and
 * then checks the reported error or the intent that was started. installShareApp registers a fake
 * app; without it, no app takes the share intent.
 */
package de.velvalix.dynamicshareactionprovider.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.SubMenu;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the share library alone, without the app's start chain
public class DynamicShareActionProviderTest {

    private Activity activity;
    private DynamicShareActionProvider provider;
    private SubMenu subMenu;
    /**
     * Holds the last ShareErrorType passed to the listener set by listenForIntent, and stays null
     * if none is reported.
     */
    private ShareErrorType error;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        provider = new DynamicShareActionProvider(activity);
        provider.setShareDataType("text/plain");
        // PopupMenu supplies a real menu to hang the share submenu on; its anchor view is only
        // needed by the constructor.
        subMenu = new PopupMenu(activity, new View(activity)).getMenu().addSubMenu("share");
    }

    private void installShareApp(String packageName) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        // The activity is registered before its intent filter is attached, and the filter's type
        // matches the provider's text/plain so that the provider's lookup finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    private void listenForIntent() {
        provider.setOnShareLaterListener(new ShareIntentListener() {
            @Override
            public void onIntentReady(Intent intent) {
            }

            @Override
            public void onError(ShareErrorType errorType) {
                error = errorType;
            }
        });
    }

    @Test
    public void reportsNoAppToShareWhenNothingTakesTheIntent() {
        listenForIntent();

        // With no share app installed, the provider reports NO_APP_TO_SHARE through onError and
        // adds no items.
        provider.onPrepareSubMenu(subMenu);

        assertEquals(ShareErrorType.NO_APP_TO_SHARE, error);
        assertEquals(0, subMenu.size());
    }

    @Test
    public void olderListenerFillsTheIntentWhichIsThenStarted() throws Exception {
        installShareApp("org.example.mail");
        // This uses the older listener interface, which gets the share intent before it is started
        // and adds EXTRA_TEXT to it.
        provider.setOnShareLaterListener(new DynamicShareActionProvider.OnShareLaterListener() {
            @Override
            public boolean onShareStarted(Intent shareIntent) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "hello");
                return true;
            }
        });

        provider.onPrepareSubMenu(subMenu);
        // Item 0 is the only entry, the fake mail app; choosing it starts the filled intent, which
        // the shadow activity records.
        subMenu.performIdentifierAction(subMenu.getItem(0).getItemId(), 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("hello", started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("org.example.mail", started.getComponent().getPackageName());
    }
}
