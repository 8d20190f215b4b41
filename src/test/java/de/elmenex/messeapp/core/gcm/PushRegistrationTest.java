/*
 * Each test runs AsyncTasks inline, starts an SnsServer on the port of the url_aws_sns setting and
 * points CoreUtils at this test's app. Opening the dashboard registers with GCM and stores the
 * token and the endpoint ARN in the preferences. attributesOf then reads that endpoint back from
 * the server through the AWS SNS client for comparison. One test checks that a new token updates
 * the same endpoint; the other checks that a server without the stored endpoint leads to a new
 * one.
 */
package de.elmenex.messeapp.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.quarilia.guide.drawer.BrandingDashboardActivity;
import stubs.sns.SnsServer;

/**
 * The dashboard registers at GCM and announces the token to the push service (the SNS stand-in at
 * the url_aws_sns setting).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * Replaced by a new server in the second test, so tearDown stops whichever one is current.
     */
    private SnsServer sns;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        // The registration tasks run at once instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        sns = startSns();
        // CoreUtils keeps the preferences of the first app it is given (statics outlive each
        // test's app), where an earlier test left its token and endpoint: give it this test's app.
        Field initialized = CoreUtils.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The flag is static, so it is set with a null instance.
        initialized.set(null, false);
        CoreUtils.init(RuntimeEnvironment.getApplication());
        preferences = CoreUtils.getPreferences();
    }

    @After
    public void tearDown() {
        sns.stop();
    }

    @Test
    public void storesTheEndpointAndUpdatesItsToken() {
        openDashboard();
        String token = preferences.getString(AppSettings.KEY_GCM_REG_ID, null);
        String endpointArn = preferences.getString(AppSettings.KEY_AWS_ENDPOINT_ARN, null);
        Map<String, String> attributes = attributesOf(endpointArn);
        assertEquals(token, attributes.get("Token"));
        assertEquals("true", attributes.get("Enabled"));
        // The endpoint's custom data is a JSON object holding the app language and the env value
        // live.
        assertEquals("{\"lang\":\"" + CoreUtils.getLanguage() + "\",\"env\":\"live\"}", attributes.get("CustomUserData"));

        // GCM hands out a new token (its data cleared), and the app registers again.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE).edit().clear().commit();
        // Removing the stored token as well is what makes the next dashboard start register again.
        preferences.edit().remove(AppSettings.KEY_GCM_REG_ID).commit();
        openDashboard();
        String newToken = preferences.getString(AppSettings.KEY_GCM_REG_ID, null);
        assertNotEquals(token, newToken);
        // The ARN is unchanged: the existing endpoint gets the new token rather than being
        // replaced.
        assertEquals(endpointArn, preferences.getString(AppSettings.KEY_AWS_ENDPOINT_ARN, null));
        assertEquals(newToken, attributesOf(endpointArn).get("Token"));
    }

    @Test
    public void createsANewEndpointWhenTheStoredOneIsGone() throws IOException {
        openDashboard();
        String endpointArn = preferences.getString(AppSettings.KEY_AWS_ENDPOINT_ARN, null);

        // A fresh push service knows no endpoint.
        sns.stop();
        sns = startSns();
        // Without the token the dashboard registers again and finds its stored endpoint unknown to
        // the new server.
        preferences.edit().remove(AppSettings.KEY_GCM_REG_ID).commit();
        openDashboard();
        String newArn = preferences.getString(AppSettings.KEY_AWS_ENDPOINT_ARN, null);
        assertNotEquals(endpointArn, newArn);
        assertEquals(preferences.getString(AppSettings.KEY_GCM_REG_ID, null), attributesOf(newArn).get("Token"));
    }

    private static SnsServer startSns() throws IOException {
        // Only the port is taken from the setting, so the app's requests to that URL reach this
        // server.
        SnsServer server = new SnsServer(URI.create(CoreUtils.getStringByName("url_aws_sns")).getPort());
        server.start();
        return server;
    }

    private static void openDashboard() {
        Robolectric.buildActivity(BrandingDashboardActivity.class).setup();
        // setup brings the dashboard to resumed; idling then runs what its start posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> attributesOf(String endpointArn) {
        AmazonSNSClient client = new AmazonSNSClient(new AnonymousAWSCredentials());
        // The client talks to the same URL the app uses.
        client.setEndpoint(CoreUtils.getStringByName("url_aws_sns"));
        return client.getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(endpointArn)).getAttributes();
    }
}
