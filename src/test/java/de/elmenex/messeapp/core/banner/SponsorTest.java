/*
 * Each test serves the stubs/content directory from a ContentServer on port 8089, builds the
 * dashboard and runs a full update from it, so the sponsor data is in place before any banner is
 * touched. The first test clicks the header, tab-bar, rolling and gallery banners and reads the
 * action bar title of the page each opens. The second drives the sponsor splash and the main
 * activity's lifecycle by hand, to check that the splash's link opens once. The third builds a
 * BannerHelper for a place without banners. idle drains the main looper after each step, so posted
 * navigation has happened before the assertions.
 */
package de.elmenex.messeapp.core.banner;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.SplashActivity;
import de.elmenex.module.android.bannerengine.BannerHelper;
import de.greenrobot.event.EventBus;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import de.quarilia.guide.drawer.R;
import stubs.content.ContentServer;

/**
 * Sponsor banners and the sponsor splash from the sponsors of a full update from the
 * content-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorTest {

    private ContentServer contentServer;
    private ActivityController<BrandingDashboardActivity> dashboardController;
    private BrandingDashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // Clears any database helper held in ORMLite's static manager, so the dashboard opens its
        // own instead of one an earlier test left.
        OpenHelperManager.setHelper(null);
        dashboardController = Robolectric.buildActivity(BrandingDashboardActivity.class).setup();
        dashboard = dashboardController.get();
        // Every test depends on the sponsors this update downloads; a result other than 0 fails
        // setUp before any test runs.
        assertEquals(0, updateFromDashboard(dashboard));
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void bannersShowTheDownloadedSponsorsAndOpenTheirTargets() {
        assertNotNull(((ImageView) dashboard.findViewById(R.id.headerBanner)).getDrawable());
        // The header banner links to a sponsor, so its click starts the main activity titled with
        // that sponsor's name.
        dashboard.findViewById(R.id.headerBanner).performClick();
        idle();
        assertEquals("Northwind Aero Systems", startedMainActivity(dashboard).getActionBar().getTitle());
        dashboardController.pause().resume(); // back on the dashboard
        dashboard.findViewById(R.id.tabBarBanner).performClick();
        BrandingMainActivity main = startedMainActivity(dashboard);
        idle();
        // the tab bar of the exhibitor list the dashboard's tab bar opened
        main.findViewById(ViewIds.sponsorTabBar).performClick();
        idle();
        assertEquals("Skyline Avionics", main.getActionBar().getTitle());

        // Switching the main activity to the exhibitor page brings in its rolling banner, whose
        // target is the keynote page.
        main.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitor"));
        idle();
        main.findViewById(ViewIds.rollingBanner).performClick();
        idle();
        assertEquals("Opening keynote", main.getActionBar().getTitle());
        main.onBackPressed();
        idle();
        RecyclerView gallery = (RecyclerView) main.findViewById(ViewIds.sponsorGallery);
        // Each gallery item is an ImageView; a drawable on the first shows a sponsor image was
        // loaded into it.
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        gallery.getChildAt(0).performClick();
        idle();
        assertEquals("Northwind Aero Systems", main.getActionBar().getTitle());
    }

    @Test
    public void sponsorSplashShowsOnceAndOpensItsTarget() {
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        // The main activity is built here from the dashboard's started intent rather than through
        // startedMainActivity, so the test holds its controller and can stop and restart it.
        ActivityController<BrandingMainActivity> main = Robolectric.buildActivity(BrandingMainActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        // Opening the main activity starts the splash, whose intent is kept so its result can be
        // passed back later.
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        assertNotNull(((ImageView) splash.findViewById(ViewIds.splashscreen)).getDrawable());
        splash.findViewById(ViewIds.splashscreen).performClick();
        assertTrue(splash.isFinishing());

        // The splash's result reaches the main activity while it is stopped; after the restart a
        // dialog is on screen whose positive button opens the sponsor's link.
        main.pause().stop();
        shadowOf(main.get()).receiveResult(splashIntent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        main.restart().start().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so the null checks below show that
        // no further activity was queued.
        assertEquals("http://www.example.com/northwind", shadowOf(main.get()).getNextStartedActivity().getDataString());
        // the return from the splash started no second one
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // nor does the return from the browser
        main.pause().stop().restart().start().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void aHelperForAPlaceWithoutBannersLeavesTheEventBusOnDestroy() {
        // The place name is one for which the downloaded sponsors hold no banner, so the helper
        // has nothing to show.
        BannerHelper helper = BannerHelper.forView(dashboard.findViewById(R.id.headerBanner)).forPlace("navi_nowhere_SponsorBanner")
                .withActivity(dashboard).withBannerHandler(CoreApplication.getAppComponent().sponsorBannerProvider()).build();
        helper.destroy();
        assertFalse(EventBus.getDefault().isRegistered(helper));
    }

    /**
     * Runs every task queued on the main looper, including those posted by clicks and lifecycle
     * calls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
