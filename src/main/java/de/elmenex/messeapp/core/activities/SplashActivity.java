/*
 * Shows a splash screen, either the app's default images or a sponsor image with a close button,
 * and after a delay either starts the configured start activity or, for a sponsor, closes itself.
 * A sponsor arrives as a serializable intent extra, and its presence picks the images, the delay
 * and what DelayedStart does. The handler, sponsor and tracking methods are shared with
 * DelayedStart and the two click listeners, which clear pending handler callbacks before closing.
 * Bitmaps are recycled in onDestroy.
 */
package de.elmenex.messeapp.core.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * Diese Klasse zeigt den Splashscreen an, Erzeugen eines bitmaps, danach wird über einen Delayed--
 * Start entweder  Splashscreen geschlossen oder freier Weg geöffnet
 *
 */
public class SplashActivity extends Activity {

    /**
     * Extras key for the Sponsor passed to this activity; absent or null means the default splash.
     */
    public static final String SPLASH_SPONSOR_EXTRA = "splashSponsor";
    public static final String SPONSOR_SPLASH_TAG = "SponsorSplashscreen";

    Sponsor sponsor;
    Handler handler;

    private ImageView backgroundView;
    private ImageView contentView;
    private ImageView footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and the content view; the check
        // avoids asking twice.
        if (!getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        }

        super.onCreate(savedInstanceState);
        getActionBar().hide();

        // A launch URI may carry an environmentKind query parameter, which replaces the
        // environment name in the app settings when it is not blank.
        Uri data = getIntent().getData();
        if (data != null) {
            String environmentKind = data.getQueryParameter("environmentKind");
            if (!CoreUtils.isBlank(environmentKind)) {
                AppSettings.getInstance().environmentName = environmentKind;
            }
        }

        setContentView(LayoutIds.activity_splash);

        // bind views
        initViews();

        // initViews has just read the sponsor, so the delay depends on it: connectTimeoutMs
        // without a sponsor, readTimeoutMs with one.
        int splashDuration;
        if (sponsor == null) {
            splashDuration = AppSettings.getInstance().connectTimeoutMs;
        } else {
            splashDuration = AppSettings.getInstance().readTimeoutMs;
        }

        // after the delay, start the application or close the splash screen
        handler = new Handler();
        // The handler is kept in a field so the click listeners can cancel this delayed start.
        handler.postDelayed(new DelayedStart(SplashActivity.this), splashDuration);
    }

    @Override
    public void onDestroy() {
        // Frees the splash bitmaps before the activity goes away, then asks the runtime for a
        // collection.
        recycleImages();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    private void initViews() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The extra must hold a Sponsor; any other serializable object would fail this cast.
            sponsor = (Sponsor) extras.getSerializable(SPLASH_SPONSOR_EXTRA);
        }

        backgroundView = (ImageView) findViewById(ViewIds.splashscreen);
        contentView = (ImageView) findViewById(ViewIds.splashscreenContent);
        footerView = (ImageView) findViewById(ViewIds.splashscreenContentFooter);

        if (sponsor != null) {
            showSponsorSplash();
        } else {
            showDefaultSplash();
        }
    }

    private void showSponsorSplash() {
        // create background
        Bitmap backgroundBitmap = BitmapFactory.decodeFile(CoreUtils.getFilesPath() + CoreUtils.getResString(StringResourceIds.sponsor_foldername) + "/" + sponsor.getSponsorImage().getFileName());
        // The sponsor image is read from the sponsor folder under the app's files path; decodeFile
        // yields null for a file it cannot read, leaving the view empty.
        backgroundView.setImageBitmap(backgroundBitmap);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // show close button
        View closeButton = findViewById(ViewIds.splashCloseButton);
        // The close button is made visible only here, for the sponsor splash.
        closeButton.setVisibility(View.VISIBLE);

        // Each sponsor splash is counted once as shown, with the sponsor id in the event label.
        trackSponsorShown();

        // add click listener to close button
        closeButton.setOnClickListener(new CloseClickListener(SplashActivity.this));

        // add click listener to background
        backgroundView.setOnClickListener(new SponsorClickListener(SplashActivity.this));
    }

    private void showDefaultSplash() {
        // Drawables are looked up by name so an app may leave out any of them; getIdentifier
        // returns 0 for a missing one, which skips that view.
        String resourcePath = "android.resource://" + getApplicationContext().getPackageName();
        int backgroundResId = getResources().getIdentifier("splash_background", "drawable", getApplicationContext().getPackageName());
        int contentResId = getResources().getIdentifier("splash_content", "drawable", getApplicationContext().getPackageName());
        int footerResId = getResources().getIdentifier("splash_content_footer", "drawable", getApplicationContext().getPackageName());

        if (backgroundResId > 0) {
            // Images load through android.resource URIs built from the package name and the
            // resource id.
            Bitmap backgroundBitmap = CoreUtils.loadBitmap(resourcePath + "/" + backgroundResId, false);
            backgroundView.setImageBitmap(backgroundBitmap);
        }
        if (contentResId > 0) {
            Bitmap contentBitmap = CoreUtils.loadBitmap(resourcePath + "/" + contentResId, false);
            contentView.setImageBitmap(contentBitmap);
        }
        if (footerResId > 0) {
            Bitmap footerBitmap = CoreUtils.loadBitmap(resourcePath + "/" + footerResId, false);
            footerView.setImageBitmap(footerBitmap);
        }
    }

    final void openMainActivity() {
        // The start activity class comes from the application, so each app decides where the
        // splash leads; finish removes the splash itself.
        startActivity(new Intent(SplashActivity.this, ((CoreApplication) getApplication()).getStartActivityClass()));
        finish();
    }

    private void recycleImages() {
        // Each view is freed in its own try block, so a missing, null or non-bitmap drawable in
        // one view does not stop the others from being recycled; errors are ignored.
        try {
            ((BitmapDrawable) backgroundView.getDrawable()).getBitmap().recycle();
            backgroundView.setImageDrawable(null);
        } catch (Exception e) {
        }

        try {
            ((BitmapDrawable) contentView.getDrawable()).getBitmap().recycle();
            contentView.setImageDrawable(null);
        } catch (Exception e) {
        }

        try {
            ((BitmapDrawable) footerView.getDrawable()).getBitmap().recycle();
            footerView.setImageDrawable(null);
        } catch (Exception e) {
        }
    }

    final void trackSponsorClick() {
        // Needs a sponsor, and is only called from the sponsor click listener.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SPONSOR_CLICKED, "sponsor_SponsorSplashscreen", "sponsor_" + sponsor.getIdWithoutTopic(), 0L);
    }

    private void trackSponsorShown() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SPONSOR_SHOWED, "sponsor_SponsorSplashscreen", "sponsor_" + sponsor.getIdWithoutTopic(), 0L);
    }

}
