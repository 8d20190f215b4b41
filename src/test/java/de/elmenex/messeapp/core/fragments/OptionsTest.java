/*
 * Opens the exhibitor A-Z page through the dashboard, then unticks the analytics and notification
 * boxes in the options menu. It checks that showing the page again logs no analytics hit and that
 * both boxes are still unticked when the options are reopened.
 */
package de.elmenex.messeapp.core.fragments;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.AbstractMap.SimpleEntry;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.pages.PageManager;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void analyticsReachTheTrackerOnlyWithConsent() {
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        BrandingMainActivity main = startedMainActivity(dashboard);
        // AnalyticsTracker logs each hit as it hands it to the tracker.
        assertFalse(ShadowLog.getLogsForTag("AnalyticsTracker").isEmpty());

        shadowOf(main).clickMenuItem(ViewIds.mn_options);
        idle();
        CheckBox analytics = (CheckBox) main.findViewById(ViewIds.btn_analytics);
        // Analytics start out allowed.
        assertTrue(analytics.isChecked());
        analytics.performClick();
        main.findViewById(ViewIds.btn_notifications).performClick();
        // The log is cleared so only the hits of the page shown next are checked.
        ShadowLog.clear();
        // Showing the page again is what would log a hit if analytics were still allowed.
        PageManager.getPage("exhibitorsAZ").showInContentFrame();
        idle();
        assertFalse(AnalyticsTracker.getInstance().isAnalyticsAllowed());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").isEmpty());

        shadowOf(main).clickMenuItem(ViewIds.mn_options);
        idle();
        // Reopening the options reads both boxes back, showing that the choices were kept.
        assertFalse(((CheckBox) main.findViewById(ViewIds.btn_analytics)).isChecked());
        assertFalse(((CheckBox) main.findViewById(ViewIds.btn_notifications)).isChecked());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
