/*
 * Abstract base activity that shows fragment pages in the content frame, optionally opens a
 * sponsor splash, and manages a repeating background data update. onCreate obtains the database
 * helper and sets up the action bar. It then either restores the page back stack or opens the
 * start page named by the launching intent. onResume may start the splash activity once, guarded
 * by a preference flag. The target the splash returns goes into the sponsorTarget fields, and
 * onResumeFragments executes it through ClickManager. Otherwise onResume syncs the profile and
 * cancels the update alarm, onStop schedules the alarm again, and onDestroy releases the helper.
 */
package de.elmenex.messeapp.core.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.UrlResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.KeyHandler;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.NotFoundPageItem;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.update.DataUpdateService;
import de.elmenex.messeapp.core.update.InAppContext;
import de.elmenex.messeapp.core.vmp.VmpCommunicator;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Subclasses only have to supply setUpDrawerToggle, which onCreate calls after the action bar icon
 * is set.
 */
abstract public class MainActivity extends NaviDrawerActivity implements View.OnClickListener {

    private static final String LOG_TAG = "BrandedMainActivity";

    /**
     * the key of the result extra holding the click target
     * picked in the sponsor activity
     */
    public static final String SPLASH_SPONSOR_TARGET_KEY = "splashSponsorTarget";

    /**
     * the key of the result extra holding the parameter
     * of the click target picked in the sponsor activity
     */
    public static final String SPLASH_SPONSOR_TARGET_PARAM_KEY = "splashSponsorTargetParam";

    /**
     * Set in onCreate and again in onResume, cleared in onDestroy, so getInstance returns null
     * once the activity is destroyed.
     */
    private static MainActivity instance;

    /**
     * Matched in onActivityResult to recognise the result of the splash activity started by
     * startSplashSponsorActivity.
     */
    private static final int REQUEST_SPLASH_SPONSOR = 1;

    /**
     * Bundle key from which onCreate restores the page back stack when the activity is recreated.
     */
    private static final String PAGE_BACK_STACK_KEY = "pageBackStackBundleKey";
    private static final String IS_FIRST_START_KEY = "isFirstStart";

    /**
     * OpenHelperManager counts users of the helper, so the getHelper in onCreate is paired with
     * the single releaseHelper in onDestroy, after which the field is nulled.
     */
    private SqliteOpenHelper dbHelper;

    private AlarmManager alarmManager;
    /**
     * Built by scheduleServiceAlarm, or looked up by cancelServiceAlarm when this instance never
     * scheduled one.
     */
    private PendingIntent alarmIntent;

    /**
     * Pending sponsor click, filled from the launching intent or the splash result and consumed by
     * onResumeFragments only when both fields are non-null.
     */
    private String sponsorTarget;
    private String sponsorTargetParam;

    /**
     * Its background drawable is detached in onDestroy so the bitmap can be collected.
     */
    View backgroundView;

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(this, SqliteOpenHelper.class);
        }

        MainActivity.instance = this;

        setContentView(LayoutIds.activity_main);

        // Reflection failures are swallowed, leaving the device's own menu key setting in place.
        disablePermanentMenuKey();

        // log informations about the screen
        logDisplayInfo();

        //setup the shiny icon
        final ActionBar actionBar = getActionBar();
        actionBar.show();

        // getIdentifier returns 0 when the package has no such drawable, so the default icon stays
        // unless a branded one exists.
        final int resId = getResources().getIdentifier(
                "ic_action_icon", "drawable", getApplicationContext().getPackageName());
        if (resId > 0) {
            actionBar.setIcon(resId);
        }

        setUpDrawerToggle();

        alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);


        // After recreation only the back stack comes back, and the sponsor fields stay null, so no
        // sponsor click is replayed.
        if (savedInstanceState != null) {

            PageBackStack.restoreState(savedInstanceState.getBundle(PAGE_BACK_STACK_KEY));

            getActionBar().show();

        } else {

            // A fresh start opens the page of the "pageLink" extra, which the dashboard and the
            // news notification put on the launching intent, or the dashboard's configured click,
            // which onResumeFragments runs.
            sponsorTarget = getIntent().getStringExtra(SPLASH_SPONSOR_TARGET_KEY);
            sponsorTargetParam = getIntent().getStringExtra(SPLASH_SPONSOR_TARGET_PARAM_KEY);
            // Without a sponsor target, the intent must carry extras with a non-null pageLink
            // entry, because onPageItemSelected dereferences it.
            if (sponsorTarget == null) {
                final AbstractMap.SimpleEntry<LinkTarget, String> entry = (AbstractMap.SimpleEntry<LinkTarget, String>)
                        getIntent().getExtras().getSerializable("pageLink");
                onPageItemSelected(entry);
            }
        }
    }

    @Override
    public void onPageItemSelected(final AbstractMap.SimpleEntry<LinkTarget, String> entry) {

        // Only PAGEITEM targets open anything; any other LinkTarget leaves the content frame
        // unchanged.
        switch (entry.getKey()) {
            case PAGEITEM:
                final BasePage page = PageManager.getPage(entry.getValue());

                if (page != null) {
                    page.openAsRoot(ViewIds.content_frame);
                } else {
                    // An unknown page name still produces a root page, the not-found placeholder,
                    // so the frame is never left empty by this call.
                    new NotFoundPageItem().openAsRoot(ViewIds.content_frame);
                }
                break;
        }
    }

    /**
     * Getting a splash screen sponsor of the selected topic from the DB.
     *
     * @return a randomly picked sponsor record matching the splash place and topic; null if nothing available
     */
    private Sponsor querySplashSponsor() {

        Sponsor sponsor = null;

        try {
            Dao<Sponsor, String> postDao = dbHelper.getDao(Sponsor.class);
            Where<Sponsor, String> where = postDao.queryBuilder().where();
            // Matches rows whose placeId is the splash place and whose topic is the currently
            // selected one.
            List<Sponsor> result = postDao.query(where.eq("placeId", "SponsorSplashscreen")
                    .and().eq("topic", AppSettings.getInstance().selectedTopic).prepare());


            if (result != null && result.size() != 0) {
                //choose by random
                final int length = result.size();
                final Random random = new Random();
                // nextInt(length) yields 0 to length-1; with 3 matching sponsors the index is 0, 1
                // or 2 with equal chance.
                final int index = random.nextInt(length);
                sponsor = result.get(index);
            }

        } catch (SQLException e) {
        }

        // Stays null when nothing matches or the query throws, which makes onResume skip the
        // splash.
        return sponsor;
    }

    /**
     * just launches the splash activity providing the picked sponsor
     *
     * @param sponsor to be displayed
     */
    private void startSplashSponsorActivity(final Sponsor sponsor) {
        final Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("splashSponsor", sponsor);
        startActivityForResult(intent, REQUEST_SPLASH_SPONSOR);
    }



    /**
     * Logs some infos about the actual display and memory:
     * the screen size name, the density qualifier, the memory limits
     * and the size measured in dp.
     */
    private void logDisplayInfo() {

        final String sizeName = CoreUtils.getScreenSizeName();
        final String density = CoreUtils.getDensityQualifier();

        final long maxMemory = Runtime.getRuntime().maxMemory();
        final int memoryClass = ((ActivityManager)
                this.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        Log.d("screen", "size: "+sizeName);
        Log.d("screen", "density: "+density);
        Log.d("memory", "maxMemory: " + Long.toString(maxMemory));
        Log.d("memory", "memoryClass: " + Integer.toString(memoryClass));

        // log more information
        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        // Pixels divided by density give dp; for example 1920 px at density 3.0 is 640 dp.
        float dpHeight = dm.heightPixels / dm.density;
        float dpWidth = dm.widthPixels / dm.density;

        Log.d("size", "height dp: " + dpHeight);
        Log.d("size", "width dp: " + dpWidth);
    }

    /**
     * disables the built in menu key
     * by resetting the view configuration's flag via reflection.
     */
    private void disablePermanentMenuKey() {
        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws NoSuchFieldException rather than returning null, so a
            // missing field ends up in the catch below.
            final Field lMenuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (lMenuKeyField != null) {
                lMenuKeyField.setAccessible(true);
                lMenuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.FRAGMENT;
    }

    /**
     * deliveres the main options menu
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater inflater = getMenuInflater();
        // Both menu resources are inflated into the same menu, so the imprint items appear
        // alongside the main ones.
        inflater.inflate(MenuIds.main, menu);
        inflater.inflate(MenuIds.imprint, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * handles the clicks on the base options menu
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        boolean handled = true;

        // The update is not run here: the activity finishes with runUpdate set, leaving it to the
        // activity that started this one for a result.
        if (id == ViewIds.mn_update) {
            final Intent intent = new Intent();
            intent.putExtra("runUpdate", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == ViewIds.mn_options) {
            PageManager.getPage("menu_options").showInContentFrame();
        } else if (id == ViewIds.mn_imprint) {
            // The imprint page name comes from settings; if no page has that name, a not-found
            // page titled with the imprint label is shown instead.
            final BasePage page = PageManager.getPage(AppSettings.getInstance().impressumPage);
            if (page != null) {
                page.showInContentFrame();
            } else {
                new NotFoundPageItem(CoreUtils.getResString(StringResourceIds.btn_imprint)).showInContentFrame();
            }
        } else {
            // Ids not listed above go to the superclass, whose return value becomes the result.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(final View view) {
        // Every view that uses this activity as its click listener is routed to the shared
        // ClickManager.
        ClickManager.getInstance().onClick(view);
    }

    public void startDataUpdate(final ResultReceiver receiver) {

        final Window window = getWindow();
        // The keep-screen-on flag is added here and is not cleared in this method.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // get all needed data from every rss feed
        final Intent i = new Intent(this, DataUpdateService.class);

        // Requests every feed configured in settings, converted from the key set to an int array
        // for the intent extra.
        final Set<Integer> rssFeedIds = AppSettings.getInstance().rssFeeds.keySet();

        i.putExtra("inAppContext", InAppContext.MAIN);
        i.putExtra("rssFeedId", CoreUtils.toIntArray(rssFeedIds));
        // The caller's receiver is wrapped together with this activity, and the wrapper is what
        // the service gets as its result receiver.
        i.putExtra("resultReceiver", new OnLatestDataReceiver(this, null, receiver));
        startService(i);
    }

    @Deprecated
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();

        instance = this;
        // Re-points the static instance and ClickManager at the activity that is now visible,
        // since another instance may have been resumed in between.
        ClickManager.getInstance().setActivity(this);

        // The splash starts whenever the flag is false. The app start clears the flag, so the
        // splash shows on the first resume after it and is then skipped.
        final Sponsor sponsor = querySplashSponsor();
        final boolean sponsorShown = CoreUtils.getPreferences().getBoolean("sponsor_splash_shown", false);
        if (sponsor != null && !sponsorShown) {
            // for now show sponsor only once per session (and not every time when coming back)
            // so set the flag, that it's already shown, when returning to the activity
            startSplashSponsorActivity(sponsor);
            // commit writes synchronously, so when the splash returns and onResume runs again the
            // flag is already true and the else branch runs.
            CoreUtils.getPreferences().edit().putBoolean("sponsor_splash_shown", true).commit();
        } else {
            if (!PageBackStack.isEmpty()) {
                getActionBar().show();
            }

            // synch user profile, if one exists for the selected topic
            try {
                final Dao<VmpUserProfile, String> vmpDao = dbHelper.getDao(VmpUserProfile.class);
                final VmpUserProfile vmpProfile = vmpDao.queryForFirst(vmpDao.queryBuilder()
                        .where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());
                // A profile stored for the selected topic is the only trigger for the sync call.
                if (vmpProfile != null) {
                    VmpCommunicator.postData(null);
                }
            } catch (final SQLException e) {
                Log.e(LOG_TAG, "failed to fetch vmp user profile", e);
            }

            if (AppSettings.getInstance().showPersonList) {
                // While the activity is visible the background alarm is cancelled; onStop re-arms
                // it, and both steps only happen when showPersonList is set.
                cancelServiceAlarm();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (AppSettings.getInstance().showPersonList) {
            scheduleServiceAlarm();
        }
    }

    private void scheduleServiceAlarm() {

        final Intent intent = new Intent(this, DataUpdateService.class);

        // The list returned by getIdsForNames must be mutable, because the YouTube id is appended
        // to it.
        final List<Integer> ids = AppSettings.getInstance()
                .getIdsForNames(CoreUtils.getResStringArray(UrlResourceIds.url_news_rss_feeds));
        ids.add(AppSettings.getInstance().getIdForResource(StringResourceIds.url_youtube));

        intent.putExtra("rssFeedId", CoreUtils.toIntArray(ids));
        intent.putExtra("inAppContext", InAppContext.NO);
        // NO in-app context plus showNotification marks these as background runs that notify the
        // user.
        intent.putExtra("showNotification", true);

        // Request code 0 and the same service component let cancelServiceAlarm find this
        // PendingIntent again, since PendingIntent matching ignores extras.
        alarmIntent = PendingIntent.getService(this, 0, intent, 0);

        // First run about 30 s after scheduling, then roughly every 12 hours; ELAPSED_REALTIME
        // does not wake a sleeping device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 30000L, AlarmManager.INTERVAL_HALF_DAY, alarmIntent);

        Log.i(LOG_TAG, "service alarm activated");
    }

    private void cancelServiceAlarm() {

        // A fresh instance looks up the PendingIntent that an earlier instance may have scheduled.
        if (alarmIntent == null) {
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, in which case
            // there is nothing to cancel.
            alarmIntent = PendingIntent.getService(this, 0,
                    new Intent(this, DataUpdateService.class), PendingIntent.FLAG_NO_CREATE);
        }
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
            Log.i(LOG_TAG, "service alarm deactivated");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.instance = null;

        if (backgroundView != null) {
            // Detaching the drawable drops the view's reference to it before the collection
            // request.
            backgroundView.setBackgroundDrawable(null);
            System.gc();
        }

        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        // Only the superclass state is saved here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean handled = false;

        final Fragment f = CoreUtils.getTopFragment(getSupportFragmentManager());

        // If the top fragment is a KeyHandler and consumes the key, the activity reports it
        // handled and does nothing else.
        if (!dispatchKeyToFragment(f, keyCode, event)) {

            if (KeyEvent.KEYCODE_BACK == keyCode) {
                handled = !PageBackStack.isEmpty();
            }

            if (handled) {
                // A back press with pages on the stack pops one page first.
                PageBackStack.pop();
            }

            // The value returned is whatever the superclass reports, regardless of the pop above.
            handled = super.onKeyDown(keyCode, event);
        } else {
            handled = true;
        }

        return handled;
    }

    private boolean dispatchKeyToFragment(final Fragment fragment, final int keyCode, final KeyEvent event) {
        // Every key code, not only back, is offered to a KeyHandler fragment; a null or other
        // fragment yields false.
        return fragment != null && fragment instanceof KeyHandler ? ((KeyHandler) fragment).onBackKey(keyCode, event) : false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result carrying data counts, whatever the resultCode. The target is acted on later
        // in onResumeFragments.
        if (requestCode == REQUEST_SPLASH_SPONSOR && data != null) {
            sponsorTarget = data.getStringExtra(SPLASH_SPONSOR_TARGET_KEY);
            sponsorTargetParam = data.getStringExtra(SPLASH_SPONSOR_TARGET_PARAM_KEY);

        } else {
            // Other request codes, and a splash result without data, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResumeFragments() {

        super.onResumeFragments();

        // Requires both target and parameter; clearing them afterwards makes each picked target
        // run once.
        if (sponsorTarget != null && sponsorTargetParam != null) {

            ClickManager.getInstance().handleConfiguredClick(sponsorTarget, sponsorTargetParam);
            sponsorTarget = null;
            sponsorTargetParam = null;
        }
    }

    @Override
    public void startActivity(final Intent intent) {
        try {

            // let the system resolve links instead of the HTC linkify dispatcher
            if (intent.getComponent() != null && ".HtcLinkifyDispatcherActivity".equals(intent.getComponent().getShortClassName())) {
                intent.setComponent(null);
            }

            super.startActivity(intent);

        } catch (final ActivityNotFoundException ex) {
            // When no activity matches, the same intent is offered through a chooser.
            super.startActivity(Intent.createChooser(intent, null));
        }
    }

    @Override
    public SqliteOpenHelper getDatabaseHelper() {
        // Null before onCreate and after onDestroy.
        return dbHelper;
    }

    protected abstract void setUpDrawerToggle();
}
