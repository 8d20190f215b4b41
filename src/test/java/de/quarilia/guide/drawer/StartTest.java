package de.quarilia.guide.drawer;

import static de.elmenex.messeapp.core.update.DataUpdateTest.updateFromDashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.activities.SplashActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.ViewTagFinder;
import stubs.content.ContentServer;
import stubs.sns.SnsServer;

/**
 * The app's start in its host: BrandingApplication from the manifest, the splash screen opening
 * the dashboard after its delay, with the stand-in servers running. Run the start with
 * {@code mvn -B test -Dtest=StartTest}; it leaves a screenshot in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    private ContentServer contentServer;
    private SnsServer sns;

    @Before
    public void setUp() throws IOException {
        contentServer = new ContentServer(8089, new File("stubs/content"));
        contentServer.start();
        sns = new SnsServer(URI.create(CoreUtils.getStringByName("url_aws_sns")).getPort());
        sns.start();
        // statics outlive each test's app: drop a database helper left over
        OpenHelperManager.setHelper(null);
    }

    @After
    public void tearDown() {
        contentServer.stop();
        sns.stop();
    }

    /**
     * The start: the dashboard after its update from the content server, drawn to target/start.png.
     */
    @Test
    public void start() throws Exception {
        BrandingDashboardActivity dashboard = startFromSplash();

        assertEquals(0, updateFromDashboard(dashboard));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.headerBanner).getVisibility());

        View screen = dashboard.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The dashboard shows its drawer and home menu; a click on a drawer entry opens its page in
     * the main activity's content frame.
     */
    @Test
    public void drawerEntryOpensItsPageInTheMainActivity() {
        BrandingDashboardActivity dashboard = startFromSplash();
        ListView drawerList = (ListView) dashboard.findViewById(R.id.left_drawer_upper_list);
        assertEquals(5, drawerList.getAdapter().getCount());
        assertEquals(5, ViewTagFinder.findViewsByTag((ViewGroup) dashboard.findViewById(R.id.relativeLayoutHomeMenu), "pageitem##.*").size());

        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(drawerList).performItemClick(3); // Drawer:Hall, the page "hallsNavi"

        BrandingMainActivity main = startedBy(dashboard, BrandingMainActivity.class);
        ViewGroup contentFrame = (ViewGroup) main.findViewById(R.id.content_frame);
        assertEquals(1, ViewTagFinder.findViewsByTag(contentFrame, "pageitem##hallplanHalls").size());
    }

    private static BrandingDashboardActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppSettings.getInstance().connectTimeoutMs));
        assertTrue(splash.isFinishing());
        return startedBy(splash, BrandingDashboardActivity.class);
    }

    private static <T extends Activity> T startedBy(Activity activity, Class<T> started) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(started, intent).setup().get();
    }
}
