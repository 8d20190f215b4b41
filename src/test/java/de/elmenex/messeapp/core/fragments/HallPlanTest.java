/*
 * The first test runs a full update, makes exhibitor ex2 a favorite, opens the hall list and taps
 * the row of Hall 1. The hall plan WebView must then load hallplan.html on localhost with the
 * target hall and a favorite marking in its query, and its WebViewClient must answer that URL with
 * the downloaded file. The test then calls the JavaScript bridge as the page would and checks the
 * stand marking, the stand info and the exhibitor details. The second test, with no update done,
 * expects the missing-update page.
 */
package de.elmenex.messeapp.core.fragments;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.AbstractMap.SimpleEntry;

import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * tap hits rows at their laid-out coordinates, which this fixed screen size gives the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HallPlanTest {

    private ContentServer contentServer;
    private BrandingDashboardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        OpenHelperManager.setHelper(null);
        dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void hallPlanLoadsTheDownloadedPlanAndTalksWithIt() throws Exception {
        assertEquals(0, updateFromDashboard(dashboard));
        Dao<ExhibitorUserContent, String> userContent = dashboard.getDatabaseHelper().getDao(ExhibitorUserContent.class);
        ExhibitorUserContent favorite = userContent.queryForId("2016_ila##ex2");
        // A set favorite timestamp is what makes the plan URL carry the favorite marking checked
        // below.
        favorite.setFavoriteTimestamp(1);
        userContent.update(favorite);
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "hallplanHalls"));
        final BrandingMainActivity main = startedMainActivity(dashboard);
        final RecyclerView halls = (RecyclerView) main.findViewById(ViewIds.recyclerListView);
        // Rows are only scanned once the Hall 1 row has been bound.
        waitForText(halls, "Hall 1 - Civil aviation");
        for (int i = 0; i < halls.getChildCount(); i++) {
            if (textsOf(halls.getChildAt(i)).contains("Hall 1 - Civil aviation")) {
                // The row gets a touch sequence through the list rather than performClick, so the
                // tap goes through the list's own touch handling.
                tap(halls, halls.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The plan of the hall comes from the downloaded file, with the favorite's stand marked.
        WebView web = (WebView) main.findViewById(ViewIds.hall_WebView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost/hallplan.html?") && url.contains("&target=hall1"));
        assertTrue(url, url.contains("\"markType\":\"favorite\""));
        // Calling the client directly with the loaded URL shows that requests to localhost are
        // answered from the downloaded hallplan.html in the files path.
        WebResourceResponse page = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
        assertEquals(new String(Files.readAllBytes(new File(CoreUtils.getFilesPath(), "hallplan.html").toPath()), "UTF-8"),
                new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next());

        // A stand clicked in the plan is marked there and its exhibitor shown below; the
        // exhibitor clicked opens its details.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ((HallplanJsBridge) bridge).standClicked("1-101");
        shadowOf(Looper.getMainLooper()).idle();
        // New markings are pushed to the page by loading a URL that calls
        // window.androidSetMarkings.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.androidSetMarkings"));
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.stand_info).getVisibility());
        assertTrue(textsOf(main.findViewById(ViewIds.stand_info)).contains("Northwind Aero Systems"));
        ((HallplanJsBridge) bridge).exhibitorClicked("ex1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textsOf(main.findViewById(ViewIds.content_frame)).contains("Airport Road 1"));
    }

    @Test
    public void withoutAnUpdateTheHallPlanSaysSo() {
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "hallsNavi"));
        BrandingMainActivity main = startedMainActivity(dashboard);
        // main.onClick is given a plain View whose id selects the hall plan action.
        View hallplanButton = new View(main);
        hallplanButton.setId(ViewIds.buttonHallplan);

        main.onClick(hallplanButton);
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = (WebView) main.findViewById(ViewIds.hall_WebView);
        assertEquals(CoreUtils.getResString(StringResourceIds.missingupdate_html), shadowOf(web).getLastLoadedUrl());
    }

    private static void tap(View list, View row) {
        // The touch lands 5 pixels inside the row's top-left corner, in the list's coordinates
        // since getX and getY are relative to the parent; the up event follows 50 ms after the
        // down.
        float x = row.getX() + 5, y = row.getY() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
