/*
 * Runs the info section end to end. setUp starts a local content server on port 8089 serving
 * stubs/content, clears any leftover database helper, runs a full update from the dashboard,
 * selects the drawer's Info entry and keeps the main activity this starts. The tests click
 * navigation rows by caption and check what each one opens: an HTML page in the WebView, an image,
 * or a PDF or external link behind a confirmation dialog. They also check the JavaScript bridge
 * the info WebView exposes. Every UI step is followed by idling the main looper, so posted
 * fragment transactions and dialogs have run before the assertions.
 */
package de.elmenex.messeapp.core.pages;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;

import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.JavascriptBridge;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * The info pages that navigation.xml of the content-server stand-in names, after a full update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class InfoPagesTest {

    private ContentServer contentServer;
    private BrandingMainActivity main;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // Passing null drops any helper an earlier test left in the static OpenHelperManager,
        // because statics outlive each Robolectric application.
        OpenHelperManager.setHelper(null);
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // The update must return 0; every page checked below reads the files and rows that the
        // update stored.
        assertEquals(0, updateFromDashboard(dashboard));
        // the drawer's Info entry
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "pagenavi_info"));
        main = startedMainActivity(dashboard);
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void infoMenuOpensEachKindOfPage() {
        assertEquals("About the show\nAirfield map\nFloor plan\nShow website\nImprint\n",
                textsOf(main.findViewById(ViewIds.navigationList)));

        clickRow("About the show");
        // This row loads about.html from the app's files directory, where the update placed the
        // downloaded pages.
        assertEquals(CoreUtils.getFilesUrl() + "about.html", shadowOf(webView()).getLastLoadedUrl());
        clickRow("Airfield map");
        assertNotNull(((ImageView) main.findViewById(ViewIds.image)).getDrawable());
        clickRow("Floor plan");
        // The floor plan leaves the app: once the dialog is accepted, the started intent must
        // carry the PDF type and point at a file that exists locally.
        Intent pdf = continueToStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertTrue(new File(pdf.getData().getPath()).isFile());
        clickRow("Show website");
        // The two intents are compared through their toUri(0) strings, which cover action and
        // data, because Intent has no value-based equals.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/")).toUri(0), continueToStartedActivity().toUri(0));
    }

    @Test
    public void infoPageScriptNavigatesWritesMailAndOpensLinks() {
        clickRow("About the show");
        // The bridge is fetched from the WebView's registered JavaScript interfaces under the name
        // the page scripts use, so calls made here take the same path as calls from a page script.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(webView()).getJavascriptInterface(JavascriptBridge.JAVASCRIPT_BRIDGE_NAME);

        // Each bridge call posts its work to the main looper, and idling runs that work before the
        // assertion.
        bridge.navigateTo("page_impressum", "about");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoreUtils.getFilesUrl() + "impressum.html", shadowOf(webView()).getLastLoadedUrl());
        bridge.navigateToExhibitor("ex1", "about");
        shadowOf(Looper.getMainLooper()).idle();
        // Navigating to exhibitor ex1 replaces the content frame with its detail, which contains
        // this address.
        assertTrue(textsOf(main.findViewById(ViewIds.content_frame)).contains("Airport Road 1"));
        bridge.openEmailTemplate("info@example.com", "", "", "Visit", "See you at the show");
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = continueToStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Visit", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // An external URL from a script goes through the same leave-the-app dialog as the other
        // external targets.
        bridge.openExternURL("tickets", "http://www.example.com/tickets");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.example.com/tickets", continueToStartedActivity().getDataString());
    }

    @Test
    public void optionsMenuOpensImprintAndOptions() {
        // The options menu's imprint item loads impressum.html, the same page the bridge reaches
        // through page_impressum.
        shadowOf(main).clickMenuItem(ViewIds.mn_imprint);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CoreUtils.getFilesUrl() + "impressum.html", shadowOf(webView()).getLastLoadedUrl());

        shadowOf(main).clickMenuItem(ViewIds.mn_options);
        shadowOf(Looper.getMainLooper()).idle();
        // The options page is recognised by its analytics button being present in the view tree.
        assertNotNull(main.findViewById(ViewIds.btn_analytics));
    }

    /**
     * Leaving the app asks first: continues and returns the intent started.
     */
    private Intent continueToStartedActivity() {
        // Clearing the queue first ensures the intent returned is the one started by the dialog's
        // positive button, not one queued earlier.
        shadowOf(main).clearNextStartedActivities();
        // This acts on the dialog shown most recently, so the caller must already have triggered
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks every navigation row whose text is exactly the caption. If an earlier click replaced
     * the list, one back press brings it back first. If no row matches, nothing is clicked and the
     * caller's next assertion fails.
     */
    private void clickRow(String caption) {
        ViewGroup rows = (ViewGroup) main.findViewById(ViewIds.navigationList);
        if (rows == null) {
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            rows = (ViewGroup) main.findViewById(ViewIds.navigationList);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // textsOf ends each text with a newline, so a row holding only its caption reads as
            // the caption followed by "\n".
            if (textsOf(rows.getChildAt(i)).equals(caption + "\n")) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        return (WebView) main.findViewById(ViewIds.info_WebView);
    }
}
