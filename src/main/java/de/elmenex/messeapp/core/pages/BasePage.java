package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.BaseActivity;
import de.elmenex.messeapp.core.di.component.ListComponent;
import de.elmenex.messeapp.core.di.module.ListModule;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.InformationStore;

import java.io.Serializable;
import java.util.Map;

/**
 * Base for every screen. The state bundle, nav context and list registration live in
 * PageStateStore, keyed by this page rather than held in fields. The getters therefore return null
 * once the store has dropped the page.
 */
public abstract class BasePage implements Serializable {

    private static final long serialVersionUID = 7755862025586844798L;

    private static final String NAV_CONTEXT_KEY = "bundle_key_nav_kontext";

    public static final String ROOT_TAG = "ROOT";

    public static final String PAGE_TITLE_KEY = "pageTitle";
    public static final String CAPTION_KEY = "caption";
    public static final String PAGE_ID_KEY = "pageId";
    public static final String SET_PAGE_TITLE_KEY = "setPageTitle";
    public static final String EXTRA_PARAMS_KEY = "extraParams";
    public static final String SHARE_CONTEXT_KEY = "shareContext";

    /**
     * Shared by all pages and advanced only by nextTransitionTag.
     */
    private static int nextTransitionId = Integer.MIN_VALUE;
    protected FlexNaviShareContext shareContext;
    protected boolean requiresLogin;

    /**
     * initState runs before the ListModule is built from this page, so the page's state and nav
     * context are already in the store by then.
     */
    protected BasePage(Bundle state) {
        initState(state);
        ListComponent component = CoreApplication.getAppComponent().listComponent(new ListModule(this));
        CoreApplication.getAppComponent().appState().setRegistration(this, component);
    }

    public ListComponent getRegistration() {
        return CoreApplication.getAppComponent().appState().getRegistration(this);
    }

    /**
     * A given bundle is stored as is, not copied, and its saved nav context is read back from it.
     * Null starts with an empty bundle and an empty nav context.
     */
    public void initState(Bundle state) {
        PageStateStore stateStore = CoreApplication.getAppComponent().appState();
        if (state != null) {
            stateStore.setStateBundle(this, state);
            stateStore.setNavContext(this, new InformationStore(state.getBundle(NAV_CONTEXT_KEY)));
        } else {
            stateStore.setStateBundle(this, new Bundle());
            stateStore.setNavContext(this, new InformationStore());
        }
    }

    /**
     * Adds the given key/value pairs to the extra parameters of this page.
     *
     * @param params parameters to add
     */
    public void addExtraParams(Map<String, String> params) {
        // Keys already present are overwritten. An empty map still stores an empty extra-parameter
        // bundle.
        Bundle extraParams = getPageState().getBundle(EXTRA_PARAMS_KEY);
        if (extraParams == null) {
            extraParams = new Bundle();
        }

        for (String key : params.keySet()) {
            extraParams.putString(key, params.get(key));
        }

        getPageState().putBundle(EXTRA_PARAMS_KEY, extraParams);
    }

    public final void setPageId(String pageId) {
        getPageState().putString(PAGE_ID_KEY, pageId);
    }

    public void showInContentFrame() {
        openOnTop(ViewIds.content_frame);
    }

    public void setShareContext(FlexNaviShareContext shareContext) {
        this.shareContext = shareContext;
    }

    public void setRequiresLogin(boolean requiresLogin) {
        this.requiresLogin = requiresLogin;
    }

    private void trackPage() {
        String trackName = getTrackingName();

        if (trackName != null) {
            AnalyticsTracker.getInstance().trackScreen(trackName);
        }
    }

    /**
     * abstract method to return a tracking name for this page, can return null if no tracking should be sent
     */
    protected abstract String getTrackingName();

    /**
     * abstract method to create a fragment for this page
     */
    protected abstract Fragment createFragment();

    protected Bundle getPageState() {
        return CoreApplication.getAppComponent().appState().getStateBundle(this);
    }

    /**
     * Show the fragment for this page after clearing the back stack.
     *
     * @param id    The id of the container ViewGroup where we should display the content fragment.
     */
    public void openAsRoot(int id) {

        showPage(id, true);
    }

    /**
     * Show the fragment for this page on top of the current content fragment. The old fragment can
     * later be reached by going back (pressing the back button of the phone, etc.).
     *
     * @param id    The id of the container ViewGroup where we should display the content fragment.
     */
    public void openOnTop(int id) {

        showPage(id, false);
    }

    /**
     * Shows a page, checking login info if necessary
     *
     * @param id                    The id of the container ViewGroup where we should display the content fragment.
     * @param clearBackStackBefore  Set true to clear the android back stack before opening the page
     */
    private void showPage(int id, boolean clearBackStackBefore) {

        // Access is checked once here. On refusal nothing else runs; the login result later
        // reaches showPageOrFinish, which calls showPage again, and access is checked once more.
        boolean isAccessAllowed;
        if (!(isAccessAllowed = isAccessAllowed())) {
            // ask for login first, the callback shows the page afterwards
            MatchService.getInstance().requireLogin(true, PageShowAction.create(this, id, clearBackStackBefore));
        }

        // start page opening immediately if no login is required or user is logged in
        if (isAccessAllowed) {

            // Tracking is sent before the fragment is created, so it goes out even if
            // createFragment returns null.
            trackPage();
            BaseActivity activity = getPageActivity();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // After clearing, the page is committed without a back-stack entry, since
            // addToBackStack is the negation of this flag.
            if (clearBackStackBefore) {
                // pop the whole back stack (flag 1 = inclusive)
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // PageBackStack is emptied too, so after the commit it holds only this page.
                PageBackStack.clear();

                // execute the pop transaction immediately
                fragmentManager.executePendingTransactions();
            }

            commitFragment(id, fragmentManager, !clearBackStackBefore);
            activity.getActionBar().show();
        }
    }

    /**
     * Called from PageShowAction with the login result. On refusal the activity is finished only
     * when getBackStackEntryCount() returns 0; otherwise the current page stays.
     */
    void showPageOrFinish(int id, boolean clearBackStackBefore, boolean isAccessAllowed) {

        if (isAccessAllowed) {
            showPage(id, clearBackStackBefore);
        } else {
            FragmentManager fragmentManager = getPageActivity().getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() == 0) {
                // access was refused and there is no page left to show
                getPageActivity().finish();
            }
        }
    }

    /**
     * Allowed when no login is required, or when a profile with a non-null person secret exists.
     */
    private boolean isAccessAllowed() {

        final MatchUserProfile userProfile = MatchService.getInstance().getProfile();
        return !requiresLogin || userProfile != null && userProfile.getPersonSecret() != null;
    }

    public InformationStore getNavContext() {
        return CoreApplication.getAppComponent().appState().getNavContext(this);
    }

    /**
     * Returns the live state bundle, not a copy, after writing the current nav context into it.
     */
    public Bundle getStateBundle() {
        Bundle pageState = getPageState();
        // save the current nav context cache to the state bundle
        pageState.putBundle(NAV_CONTEXT_KEY, getNavContext().toBundle());

        return pageState;
    }

    /**
     * Returns an empty string when no id was set.
     */
    public final String getPageId() {
        return getPageState().getString(PAGE_ID_KEY, "");
    }

    public String getDefaultCaption() {
        return null;
    }

    /**
     * An explicit caption in the state wins. Otherwise getDefaultCaption is used, which is null
     * unless overridden.
     */
    public String getCaption() {

        return (getPageState().getString(CAPTION_KEY) != null)
            ? getPageState().getString(CAPTION_KEY)
            : getDefaultCaption();
    }

    protected BaseActivity getPageActivity() {

        return CoreApplication.getAppComponent().activity();
    }

    /**
     * A null fragment commits nothing and leaves PageBackStack unchanged. Otherwise the page is
     * pushed before transaction.commit() is called.
     */
    private void commitFragment(
        int containerViewId, FragmentManager fragmentManager, boolean addToBackStack) {

        Fragment fragment = createFragment();
        if (fragment != null) {
            attachShareContext(fragment);
            // always replace the current fragment
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // ROOT_TAG is used when getBackStackEntryCount() returns 0, else a fresh transition tag.
            // The same tag names the back-stack entry.
            String tag = (fragmentManager.getBackStackEntryCount() == 0) ? ROOT_TAG : nextTransitionTag();
            transaction.replace(containerViewId, fragment, tag);

            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }

            PageBackStack.push(this);

            transaction.commit();
        }
    }

    /**
     * Attach shareContext to the argument bundle of the fragment
     */
    private void attachShareContext(Fragment fragment) {
        // shareContext is written into the page's own state bundle, so it also stays in later
        // getStateBundle output. A null shareContext is stored as null.
        Bundle fragmentArguments = getPageState();
        fragmentArguments.putSerializable(SHARE_CONTEXT_KEY, shareContext);
        if (fragment.getArguments() == null) {

            fragment.setArguments(fragmentArguments);
        } else {

            fragment.getArguments().putAll(fragmentArguments);
        }
    }

    /**
     * The counter starts at Integer.MIN_VALUE, so the first call gives (MIN_VALUE + 1) % MAX_VALUE
     * = 0, i.e. Transition_0. After 2147483646 it gives MAX_VALUE % MAX_VALUE = 0, so it wraps to
     * 0 instead of overflowing.
     */
    private String nextTransitionTag() {

        nextTransitionId = (nextTransitionId + 1) % Integer.MAX_VALUE;
        return "Transition_" + nextTransitionId;
    }
}
