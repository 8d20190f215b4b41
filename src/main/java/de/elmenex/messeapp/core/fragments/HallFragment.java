/*
 * Shows the interactive hall plan in a JavaScript-enabled WebView, with a stand info panel below
 * it. The page URL is set up in onCreate and onStart, then loaded in onResume through
 * HallplanUrlBuilder, which adds the target hall, the banner option and the marked stands; a
 * missing-update page replaces it when the database has no last update time. Page events arrive
 * through HallplanJsBridge, whose tasks call back in here, e.g. showExhibitors on a stand click.
 * The current hall, earlier halls, marked stand and category filter survive recreation through the
 * instance state.
 */
package de.elmenex.messeapp.core.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorItemRenderer;
import de.elmenex.messeapp.core.ormlite.Settings;
import de.elmenex.messeapp.core.ormlite.Settings.SettingName;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.GreedyWebViewClient;
import de.elmenex.messeapp.core.tools.InformationKey;
import de.elmenex.messeapp.core.tools.InformationStore;
import de.elmenex.messeapp.core.tools.SwitchState;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class HallFragment extends BaseFragment implements OnClickListener, KeyHandler {

    private static final String JS_INTERFACE_NAME = "android";

    private static final String LOG_TAG = "HallActivity";

    /**
     * Static, so shared by all instances; set to true whenever the plan could not be loaded
     * because the last update time is missing or unreadable.
     */
    public static boolean missingUpdate = false;

    WebView webView;

    HallplanUrlBuilder urlBuilder = new HallplanUrlBuilder();

    private String hallplanUrl;

    /**
     * Hall currently shown; used as the target when the full plan URL is built and to look up the
     * action bar title.
     */
    String hallName;

    /**
     * Halls visited before the current one, most recent on top; navigateToHall pushes, goBack and
     * BackNavigationTask pop.
     */
    Stack<String> hallStack = new Stack<String>();

    /**
     * Stand to mark as selected, or null; sent as the selected marking in the URL and replaced by
     * showExhibitors.
     */
    String markedStandName = null;

    /**
     * Category ids used to filter exhibitors and to mark stands as a group; setCategoryIds keeps
     * it non-null, with an empty set meaning no filter.
     */
    Set<String> categoryIds;

    View standInfoView;

    TextView standHeader;

    TextView emptyIndicator;

    View exhibitorCell;

    View moreExhibitorsButton;

    private Dao<Hall, String> hallDao;

    private Dao<Exhibitor, String> exhibitorDao;

    private Dao<Stand, String> standDao;

    private Dao<LinkExhibitorStand, String> standExhibitorLinkDao;

    private ExhibitorItemRenderer exhibitorCellBinder;

    private String pageTitle;

    /**
     * DAOs come from the MainActivity singleton's database helper, so that activity must exist
     * first; a failure is only logged and leaves the DAOs not yet fetched null.
     */
    public HallFragment() {
        try {
            hallDao = MainActivity.getInstance().getDatabaseHelper().getDao(Hall.class);
            standDao = MainActivity.getInstance().getDatabaseHelper().getDao(Stand.class);
            standExhibitorLinkDao = MainActivity.getInstance().getDatabaseHelper().getDao(LinkExhibitorStand.class);
            exhibitorCellBinder = new ExhibitorItemRenderer();
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to load dao", e);
        }
    }

    /**
     * These arguments are read back in onCreate when there is no saved state.
     */
    public static HallFragment newInstance(String hallName, String markedStand, String categoryIds) {
        HallFragment fragment = new HallFragment();

        Bundle args = new Bundle();
        args.putString("hallName", hallName);
        args.putString("markedStandName", markedStand);
        args.putString("categoryIds", categoryIds);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // inflate layout
        View page = inflater.inflate(LayoutIds.hall_activity, container, false);

        // setup webview
        webView = (WebView) page.findViewById(ViewIds.hall_WebView);
        // Initial scale 1 together with overview mode and wide viewport lets the plan open scaled
        // to the screen width; JavaScript is required because the page and the app talk through
        // script calls.
        webView.setWebViewClient(new GreedyWebViewClient(page.getContext()));
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setFixedFontFamily("sans");
        webView.getSettings().setDefaultFixedFontSize(10);
        webView.getSettings().setMinimumFontSize(4);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setClickable(true);
        // Exposes the bridge to page scripts under JS_INTERFACE_NAME, the same name onCreate sends
        // to the page as the bridge URL parameter.
        webView.addJavascriptInterface(new HallplanJsBridge(this), JS_INTERFACE_NAME);

        // setup stand info view
        standInfoView = page.findViewById(ViewIds.stand_info);
        standHeader = (TextView) standInfoView.findViewById(ViewIds.stand_header);
        emptyIndicator = (TextView) standInfoView.findViewById(ViewIds.empty_indicator);
        exhibitorCell = standInfoView.findViewById(ViewIds.exhibitor_cell);
        moreExhibitorsButton = standInfoView.findViewById(ViewIds.more_exhibitors);

        // setup exhibitor db dao
        try {
            // showExhibitors queries exhibitors through this DAO.
            exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to get exhibitor from db", e);
        }

        return page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so after recreation the hall the user
        // navigated to is shown rather than the initial one.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        hallName = state.getString("hallName");
        markedStandName = state.getString("markedStandName");
        if (savedInstanceState != null && savedInstanceState.getStringArray("hallStack") != null) {
            // Stack.toArray lists the bottom element first, so addAll rebuilds the stack in its
            // saved order with the same top.
            hallStack.addAll(Arrays.asList(savedInstanceState.getStringArray("hallStack")));
        }

        hallplanUrl = "http://localhost/hallplan.html?compMode=true&bridge=" + JS_INTERFACE_NAME;
        // API level 11 and above get compMode=false; older devices keep compMode=true.
        if (Build.VERSION.SDK_INT >= 11) {
            hallplanUrl = "http://localhost/hallplan.html?compMode=false&bridge=" + JS_INTERFACE_NAME;
        }

        setCategoryIds(state.getStringArray("categoryIds"));
        pageTitle = getArguments().getString("pageTitle");
    }

    private void setCategoryIds(String[] categoryIds) {
        if (categoryIds != null && categoryIds.length > 0) {
            this.categoryIds = new HashSet<String>(Arrays.asList(categoryIds));
        } else {
            this.categoryIds = new HashSet<String>();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hallName", hallName);
        outState.putString("markedStandName", markedStandName);
        // categoryIds is non-null here because onCreate always assigns it through setCategoryIds.
        outState.putStringArray("categoryIds", categoryIds.toArray(new String[categoryIds.size()]));
        outState.putStringArray("hallStack", hallStack.toArray(new String[hallStack.size()]));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, using the URL that onStart finished, since Android calls
        // onStart before onResume.
        loadHallplan();
    }

    private void loadHallplan() {
        loadHallplanUrl(hallName, markedStandName, categoryIds);
    }

    @Override
    public void onStart() {
        super.onStart();

        InformationStore navContext = PageBackStack.getNavContext();
        // When no filter was passed in and the navigation context turns this switch on, the
        // exhibitor's category ids are taken from the context; for example "12,34" becomes the set
        // {12, 34}.
        boolean useExhibitorCategories = navContext.matchesState(InformationKey.HALLPLAN_USE_EXHIBITOR_CATEGORY, SwitchState.ON);

        if (categoryIds.isEmpty() && useExhibitorCategories) {
            String exhibitorCategoryIds = navContext.getValue(InformationKey.EXHIBITOR_CATEGORY_IDS);
            setCategoryIds(exhibitorCategoryIds.split(","));
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Zoom scaling is the screen width divided by 1000 pixels, e.g. a 720 px wide screen gives
        // 0.72.
        double zoomFactor = outMetrics.widthPixels / 1000.0;
        // Any earlier zoom parameter is cut off first so repeated onStart calls do not stack it;
        // this relies on it always being the last parameter of hallplanUrl.
        int zoomIndex = hallplanUrl.indexOf("&baseZoomScaling=");
        if (zoomIndex >= 0) {
            hallplanUrl = hallplanUrl.substring(0, zoomIndex);
        }
        StringBuilder url = new StringBuilder();
        url.append(hallplanUrl);
        url.append("&baseZoomScaling=");
        url.append(zoomFactor);
        hallplanUrl = url.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case -1234567:
                break;
            default:
                ClickManager.getInstance().onClick(v);
                break;
        }
    }

    @Override
    protected String getActionBarTitle() {
        String hallTitle = getHallTitle(hallName);
        if (CoreUtils.isBlank(hallTitle)) {
            return pageTitle;
        } else {
            return hallTitle;
        }
    }

    /**
     * Switches halls inside the already loaded page by sending a target message to
     * window.hallplanMessage instead of reloading the URL; the name is escaped because it sits in
     * a quoted script string.
     */
    private void showHall(String hall) {
        webView.setInitialScale(0);
        webView.loadUrl("javascript:var par=new Object(); par.code=\"target\";" + " par.param=[\"" + escapeJsString(hall) + "\"];"
                + " window.hallplanMessage(par)");
        String hallTitle = getHallTitle(hall);
        if (!CoreUtils.isBlank(hallTitle)) {
            ActionBar actionBar = getActivity().getActionBar();
            actionBar.setTitle(hallTitle);
        }
    }

    /**
     * Pops the previous hall into hallName. If more halls remain below it, the loaded page only
     * needs a target message; once the stack is empty, the full URL with its marked stands is
     * loaded again. Returns false on an empty stack, leaving the back key to the caller.
     */
    protected boolean goBack() {
        if (!hallStack.isEmpty()) {
            String hall = hallStack.pop();
            Log.d(LOG_TAG, hall);
            hallName = hall;
            if (!hallStack.isEmpty()) {
                showHall(hall);
            } else {
                loadHallplan();
            }
            return true;
        }
        return false;
    }

    /**
     * A null last update value, or any failure reading it, including a missing settings row for
     * which queryForId returns null, shows the missing-update page, sets missingUpdate and returns
     * before the plan URL is built.
     */
    private void loadHallplanUrl(String target, String markedStandName, Set<String> categoryIds) {
        try {
            Settings setting = MainActivity.getInstance().getDatabaseHelper().<Dao<Settings, String>, Settings>getDao(Settings.class).queryForId(SettingName.LAST_UPDATE_DATETIME.toString());
            if (setting.getValue() == null) {
                webView.loadUrl(CoreUtils.getResString(StringResourceIds.missingupdate_html));
                missingUpdate = true;
                return;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "failed to load setting from db", e);
            webView.loadUrl(CoreUtils.getResString(StringResourceIds.missingupdate_html));
            missingUpdate = true;
            return;
        }

        String url = urlBuilder.buildUrl(hallplanUrl, target, markedStandName, categoryIds, PageBackStack.getNavContext());
        Log.d(LOG_TAG, url);
        // Scale 0 resets the WebView to its default initial scale before loading.
        webView.setInitialScale(0);
        webView.loadUrl(url);

        String hallTitle = getHallTitle(target);
        if (!CoreUtils.isBlank(hallTitle)) {
            ActionBar actionBar = getActivity().getActionBar();
            actionBar.setTitle(hallTitle);
        }
    }

    /**
     * Pushes the current hall before switching so goBack can return to it, records the hall in
     * analytics and updates the title when one is found.
     */
    private void navigateToHall(String hall) {
        AnalyticsTracker.getInstance().trackPath(ApiPath.HALLPLAN_HALL, hall);
        Log.d(LOG_TAG, hall);
        hallStack.push(hallName);
        hallName = hall;
        webView.loadUrl("javascript:var par=new Object(); par.code=\"target\"; par.param=[\"" + escapeJsString(hall) + "\"]; window.hallplanMessage(par)");
        String hallTitle = getHallTitle(hall);
        if (!CoreUtils.isBlank(hallTitle)) {
            ActionBar actionBar = getActivity().getActionBar();
            actionBar.setTitle(hallTitle);
        }
    }

    /**
     * Resolves the display name of a hall within the selected topic. The tab title is returned
     * unchanged; an unknown hall gives the current action bar title, so callers setting the title
     * leave it as it is; a database error gives an empty string, which callers treat as blank and
     * skip.
     */
    String getHallTitle(String hallName) {
        String hallTitle = null;
        try {
            String tabTitle = CoreUtils.getResString(StringResourceIds.tab_hall);
            if (tabTitle.equals(hallName)) {
                return tabTitle;
            }
            QueryBuilder<Hall, String> hallQb = hallDao.queryBuilder();
            hallQb.where().eq("name", hallName).and().eq("topic", AppSettings.getInstance().selectedTopic);
            PreparedQuery<Hall> prepareQuery = hallQb.prepare();
            Hall hall = hallDao.queryForFirst(prepareQuery);

            if (hall == null) {
                ActionBar actionBar = getActivity().getActionBar();
                return actionBar.getTitle().toString();
            }
            hallTitle = hall.getDisplayName();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to get stand object for hall: " + hallName, e);
            hallTitle = "";
        }
        return hallTitle;
    }

    /**
     * Marks the stand as selected in the page, then fills the stand info panel with the exhibitors
     * linked to it. Stands are keyed by topic, "##" and stand name, e.g. topic T and stand A12
     * give T##A12; if none matches, the panel is hidden.
     */
    void showExhibitors(String standName, boolean useFilters) {
        try {
            markedStandName = standName;
            webView.loadUrl("javascript:var par=new Object(); par.markType='selected'; "
                    + "par.stands='" + escapeJsString(hallName + "," + markedStandName) + "'; " + "window.androidSetMarkings([par]);");

            String topic = AppSettings.getInstance().selectedTopic;

            String standId = topic + "##" + standName;

            Stand stand = standDao.queryForId(standId);
            if (stand == null) {
                standInfoView.setVisibility(View.GONE);
                return;
            }

            QueryBuilder<LinkExhibitorStand, String> standLinkQuery = standExhibitorLinkDao.queryBuilder();
            Where<LinkExhibitorStand, String> standLinkWhere = standLinkQuery.where();
            standLinkWhere.eq("standId", stand.getId());
            QueryBuilder<Exhibitor, String> exhibitorQueryBuilder = exhibitorDao.queryBuilder();
            exhibitorQueryBuilder.join(standLinkQuery);
            PreparedQuery<Exhibitor> exhibitorQuery = exhibitorQueryBuilder.prepare();
            CloseableIterator<Exhibitor> iterator = exhibitorDao.iterator(exhibitorQuery);

            List<Exhibitor> exhibitors = new LinkedList<Exhibitor>();
            while (iterator.hasNext()) {
                Exhibitor exhibitor = iterator.next();
                // With filtering on and a non-empty filter, an exhibitor is kept only if at least
                // one of its categories is in categoryIds.
                if (useFilters && categoryIds.size() > 0) {
                    boolean accept = false;
                    Iterator<Category> citer = exhibitor.getCategories().iterator();
                    while (citer.hasNext()) {
                        Category category = citer.next();
                        if (categoryIds.contains(category.getId())) {
                            accept = true;
                            break;
                        }
                    }
                    if (!accept) {
                        continue;
                    }
                }
                exhibitors.add(exhibitor);
            }

            // An empty filtered result triggers one unfiltered retry, so a stand whose exhibitors
            // all fall outside the filter still lists them; the retry passes false, so it cannot
            // recurse again.
            if (exhibitors.isEmpty() && useFilters) {
                showExhibitors(standName, false);
            } else {
                // The filter set is handed on only when it was applied, so the more-exhibitors
                // list filters the same way.
                showStandInfo(stand, exhibitors, useFilters ? categoryIds : null);
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to show exhibitors for stand", e);
        }
    }

    /**
     * Shows one exhibitor cell, the master exhibitor when there is one, plus the more-exhibitors
     * button only for two or more exhibitors; with none, only the empty indicator is visible.
     */
    private void showStandInfo(Stand stand, List<Exhibitor> exhibitors, Set<String> categoryIds) {
        standInfoView.setVisibility(View.VISIBLE);
        standHeader.setText(stand.getDisplayName());

        if (!exhibitors.isEmpty()) {
            Exhibitor exhibitor = findMasterExhibitor(exhibitors, stand);
            emptyIndicator.setVisibility(View.GONE);
            exhibitorCell.setVisibility(View.VISIBLE);
            exhibitorCell.setOnClickListener(new ExhibitorClickListener(this, exhibitor));

            exhibitorCellBinder.bindView(exhibitorCell, exhibitor);

            if (exhibitors.size() > 1) {
                moreExhibitorsButton.setVisibility(View.VISIBLE);
                moreExhibitorsButton.setOnClickListener(new StandClickListener(this, stand, categoryIds));
            } else {
                moreExhibitorsButton.setVisibility(View.GONE);
            }
        } else {
            emptyIndicator.setVisibility(View.VISIBLE);
            exhibitorCell.setVisibility(View.GONE);
            moreExhibitorsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first exhibitor, in list order, whose link to this stand carries the master
     * flag.
     */
    private Exhibitor findMasterExhibitor(List<Exhibitor> exhibitors, Stand stand) {
        if (exhibitors.isEmpty()) {
            return null;
        }

        // find master
        for (Exhibitor exhibitor : exhibitors) {
            ForeignCollection<LinkExhibitorStand> linkStands = exhibitor.getStands();
            for (LinkExhibitorStand linkStand : linkStands) {
                if (linkStand.getStand().getId().equals(stand.getId())) {
                    if (linkStand.isExhibitorIsMaster()) {
                        return exhibitor;
                    }
                }
            }
        }
        // use the first one in case there is no explicit master
        return exhibitors.get(0);
    }

    private void openExhibitor(String exhibitorId) {
        new ExhibitorDetailPage(exhibitorId).showInContentFrame();
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '%' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return false;
    }

}
