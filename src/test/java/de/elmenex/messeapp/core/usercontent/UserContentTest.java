package de.elmenex.messeapp.core.usercontent;

import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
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

import com.j256.ormlite.android.apptools.OpenHelperManager;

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

import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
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
        OpenHelperManager.setHelper(null);
        BrandingDashboardActivity dashboard = Robolectric.buildActivity(BrandingDashboardActivity.class).setup().get();
        assertEquals(0, updateFromDashboard(dashboard));
        dashboard.onPageItemSelected(new SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, "exhibitorsAZ"));
        main = Robolectric.buildActivity(BrandingMainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        contentServer.stop();
    }

    @Test
    public void galleryShowsExhibitorImagesAndKeepsOwnPhotos() throws Exception {
        new ExhibitorDetailPage("2016_ila##ex1").showInContentFrame();
        idle();
        main.findViewById(ViewIds.exhibitor_detail_galleryblocklayout).performClick();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());

        main.onBackPressed();
        idle();
        main.findViewById(ViewIds.photo_gallery_button_layout).performClick();
        idle();
        assertEquals(0, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());
        shadowOf(main).clickMenuItem(ViewIds.action_add_image);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(ViewIds.viewpager)).getAdapter().getCount());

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
