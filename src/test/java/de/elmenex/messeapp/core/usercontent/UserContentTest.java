/*
 * Exercises user-content features on data from a full update. setUp starts the content server,
 * runs updateFromDashboard, and opens the main activity on the exhibitor list. One test walks the
 * exhibitor gallery and the own-photo gallery, adding a picked image and then deleting it. The
 * other marks favourites and types notes on detail pages, then checks each tab of the Favorites
 * page. Pages are opened directly through page objects, and idle or the imported waitFor drain the
 * main looper because lists load on other threads.
 */
package de.elmenex.messeapp.core.usercontent;

import static de.elmenex.messeapp.core.update.DataUpdateTest.startedMainActivity;
import static de.elmenex.messeapp.core.update.DataUpdateTest.textsOf;
import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static de.elmenex.messeapp.core.update.DataUpdateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.Date;
import java.util.concurrent.Callable;

import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import de.quarilia.guide.drawer.BrandingMainActivity;
import stubs.content.ContentServer;

/**
 * Jobs on the user's own content after a full update from the content-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserContentTest {

    private ContentServer contentServer;
    private BrandingMainActivity main;

    @Before
    public void setUp() throws Exception {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        // The ORMLite helper is held statically and would otherwise carry over into this test's
        // application.
        OpenHelperManager.setHelper(null);
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        // Everything below relies on the stub data, so a failed update stops the test here instead
        // of surfacing later as missing rows.
        assertEquals(0, updateFromDashboard(dashboard));
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        main = startedMainActivity(dashboard);
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void galleryShowsExhibitorImagesAndKeepsOwnPhotos() throws Exception {
        // An exhibitor id from the stub data, in the topic##id form the stored ids take.
        new ExhibitorDetailPage("2016_ila##ex1").showInContentFrame();
        idle();
        main.findViewById(ViewIds.exhibitor_detail_galleryblocklayout).performClick();
        idle();
        // The exhibitor's own gallery holds the one image the stub data give this exhibitor.
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());

        main.onBackPressed();
        idle();
        main.findViewById(ViewIds.photo_gallery_button_layout).performClick();
        idle();
        // The own-photo gallery starts empty after a fresh update.
        assertEquals(0, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());
        // Adding an image only launches an ACTION_PICK activity for a result. The result is fed
        // back by hand with a content uri whose stream is registered as empty bytes.
        shadowOf(main).clickMenuItem(ViewIds.action_add_image);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        ViewPager ownPhotos = (ViewPager) main.findViewById(ViewIds.viewpager);
        assertEquals(1, ownPhotos.getAdapter().getCount());
        // The page fragment receives the picked uri string unchanged as its imageUrl argument.
        assertEquals(photo.toString(), ((Fragment) ownPhotos.getAdapter().instantiateItem(ownPhotos, 0)).getArguments().getString("imageUrl"));

        // Back on the detail page, the photo is the exhibitor's; deleting it empties the gallery.
        main.onBackPressed();
        idle();
        main.findViewById(ViewIds.photo_gallery_button_layout).performClick();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());
        shadowOf(main).clickMenuItem(ViewIds.action_delete_image);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());
        assertEquals(0, main.getDatabaseHelper().getDao(ExhibitorImage.class).queryForEq("isUserPhoto", true).size());
    }

    @Test
    public void favoritesAndNotesFromTheDetailsFillTheFavoritesTabs() throws Exception {
        new ExhibitorDetailPage("2016_ila##ex1").showInContentFrame();
        idle();
        // The favourite button toggles, so one click switches its label to the remove text.
        main.findViewById(ViewIds.fav_button_layout).performClick();
        assertTrue(textsOf(main.findViewById(ViewIds.fav_button_layout)).contains("Remove from favourites"));
        // The keyboard shrinks the screen, the notes are typed, and they are saved on the layout
        // pass that finds the keyboard closed again.
        View drawer = main.findViewById(ViewIds.drawer_layout);
        // The drawer is shrunk and laid out twice before the notes change, then restored with one
        // more layout pass after the text is set, which is the order the save relies on.
        int bottom = drawer.getBottom();
        drawer.setBottom(bottom / 2);
        drawer.getViewTreeObserver().dispatchOnGlobalLayout();
        drawer.getViewTreeObserver().dispatchOnGlobalLayout();
        ((EditText) main.findViewById(ViewIds.editTextNotes)).setText("Ask about the test bench");
        drawer.setBottom(bottom);
        drawer.getViewTreeObserver().dispatchOnGlobalLayout();
        new PersonPageItem("2016_ila##p1").showInContentFrame();
        idle();
        main.findViewById(ViewIds.fav_button_layout).performClick();
        new SubeventPageItem("2016_ila##d2").showInContentFrame();
        idle();
        main.findViewById(ViewIds.fav_button_layout).performClick();
        ((EditText) main.findViewById(ViewIds.editTextNotes)).setText("Bring questions");
        // This exhibitor gets an appointment written straight through the DAO rather than through
        // a page.
        Dao<ExhibitorUserContent, String> exhibitorContent = main.getDatabaseHelper().getDao(ExhibitorUserContent.class);
        ExhibitorUserContent meeting = exhibitorContent.queryForId("2016_ila##ex2");
        meeting.setAppointment(new Date());
        exhibitorContent.update(meeting);

        main.selectDrawerItemByName("Drawer:Favorites");
        idle();
        ViewPager tabs = (ViewPager) main.findViewById(ViewIds.tab_viewpager);
        ViewGroup titles = (ViewGroup) tabs.getChildAt(0); // the title strip: previous, current and next tab
        // The strip shows only the titles around the current tab. With the first tab current there
        // is no previous title, so the text starts with an empty line.
        assertEquals("\nExhibitors\nEvents\n", textsOf(titles));
        // Each click on the next title moves one tab forward, so two clicks reach position 2.
        titles.getChildAt(2).performClick();
        titles.getChildAt(2).performClick();
        assertEquals(2, tabs.getCurrentItem()); // Notes
        // Each tab's list loads on its own thread, so waitForTab polls until the named rows appear
        // before the exact texts are compared.
        waitForTab(0, "Outdoor display");
        waitForTab(1, "Panel: small satellites");
        waitForTab(2, "Northwind Aero Systems", "Panel: small satellites");
        waitForTab(3, "Skyline Avionics");
        // The | separators come from tab(), which turns each run of newlines into one |.
        assertEquals("Hall Hall 1 - Civil aviation|Northwind Aero Systems|Hall Outdoor display|Northwind Aero Systems|", tab(0));
        // Shown again after the last tab, the first tab holds its list once.
        assertEquals(1, ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getChildFragmentManager().getFragments().size());
        assertTrue(tab(1).contains("Panel: small satellites"));
        // The Notes tab shows exhibitor and event entries under separate Exhibitors and Events
        // headers.
        assertTrue(tab(2).matches("Exhibitors\\|Northwind Aero Systems\\|Events\\|.*Panel: small satellites.*"));
        assertEquals("Skyline Avionics|", tab(3));
        assertTrue(main.getDatabaseHelper().<Dao<PersonUserContent, String>, PersonUserContent>getDao(PersonUserContent.class)
                .queryForId("2016_ila##p1").isFavorite());
    }

    /**
     * The texts the given tab of the Favorites page shows, rows of a full list included.
     */
    private String tab(int position) {
        ViewPager tabs = (ViewPager) main.findViewById(ViewIds.tab_viewpager);
        // Selecting the tab and idling lets the pager create that page's fragment before
        // instantiateItem looks it up.
        tabs.setCurrentItem(position);
        idle();
        View page = ((Fragment) tabs.getAdapter().instantiateItem(tabs, position)).getView();
        ListView list = (ListView) page.findViewById(android.R.id.list);
        // Without a visible list, the page's whole view tree is flattened. Otherwise every adapter
        // row is built with getView(i, null, list), so rows outside the screen are included too.
        if (list == null || list.getVisibility() != View.VISIBLE) {
            // Example: "A\n\nB\n" becomes "A|B|".
            return textsOf(page).replaceAll("\n+", "|");
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(textsOf(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString().replaceAll("\n+", "|");
    }

    /**
     * The tabs' lists load on their own threads.
     */
    private void waitForTab(final int position, final String... texts) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = tab(position);
                for (String text : texts) {
                    // Every given text must be present; any missing one keeps the polling going.
                    if (!shown.contains(text)) return false;
                }
                return true;
            }
        });
    }

    private static void idle() {
        // Runs only tasks already posted to the main looper and does not wait for background
        // threads, unlike waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
