/*
 * Tabbed page where each tab holds one or more lists. A two-dimensional ListSettings array keeps
 * one row per tab, and TabViewPagerFragment hosts the tabs. This page serves as the fragment
 * provider, building one EmbeddedListFragment per tab from that tab's row. When a ProfileType is
 * set, it adds the profile menu, which opens the match profile after a login check. Pager add and
 * remove callbacks are forwarded to an optional listener. The tab data live in fields; only the
 * title, sponsor tag and selected tab index go into the page state.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.ProfileType;
import de.elmenex.messeapp.core.activities.UserProfileActivity_;
import de.elmenex.messeapp.core.fragments.EmbeddedListFragment;
import de.elmenex.messeapp.core.fragments.FragmentPagerCallback;
import de.elmenex.messeapp.core.fragments.FragmentProvider;
import de.elmenex.messeapp.core.fragments.MenuHandler;
import de.elmenex.messeapp.core.fragments.TabViewPagerFragment;
import de.elmenex.messeapp.core.match.MatchService;
import de.elmenex.messeapp.core.match.ResultCallback;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.Locale;

public class TabsPage extends BasePage implements MenuHandler, FragmentPagerCallback, FragmentProvider {
    /**
     * The outer index is the tab and the inner index the list within that tab; getCount reports
     * the outer length.
     */
    private ListSettings[][] listSettings;
    private String[] tabTitles;
    private ProfileType profileType;
    private FragmentPagerCallback pageListener;

    /**
     * The shorter constructors fill in defaults: titles taken from the lists, tab 0 selected, no
     * profile menu and no pager listener.
     */
    public TabsPage(ListSettings[][] listSettings) {
        this(listSettings, null, 0);
    }

    public TabsPage(ListSettings[][] listSettings, String[] tabTitles) {
        this(listSettings, tabTitles, 0);
    }

    public TabsPage(ListSettings[][] listSettings, String[] tabTitles, int selectedTab) {
        this(listSettings, tabTitles, selectedTab, null);
    }

    public TabsPage(ListSettings[][] listSettings, String[] tabTitles, int selectedTab, ProfileType profileType) {
        this(listSettings, tabTitles, selectedTab, profileType, null);
    }

    public TabsPage(ListSettings[][] listSettings, String[] tabTitles, int selectedTab, ProfileType profileType, FragmentPagerCallback pageListener) {
        super(new Bundle());

        this.listSettings = listSettings;
        this.profileType = profileType;
        this.pageListener = pageListener;

        Bundle pageState = getPageState();
        // The title and sponsor tag are fixed values, whatever lists the tabs contain.
        pageState.putString("pageTitle", CoreUtils.getResString(StringResourceIds.tab_favorites));
        pageState.putString("sponsorTag", "navi_favorites_SponsorTabBar");

        // getTabTitles reads listSettings, so that field must already be assigned, as it is above.
        if (tabTitles == null) {
            this.tabTitles = getTabTitles();
        } else {
            this.tabTitles = tabTitles;
        }

        pageState.putInt("selectedTab", selectedTab);
    }

    /**
     * Each tab takes the title of its first list, so every row needs at least one entry; an empty
     * row throws ArrayIndexOutOfBoundsException.
     */
    private String[] getTabTitles() {
        String[] titles = new String[listSettings.length];

        for (int i = 0; i < titles.length; i++) {
            titles[i] = listSettings[i][0].getListTitle();
        }

        return titles;
    }

    public TabsPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new TabViewPagerFragment();
    }

    @Override
    public Fragment getFragment(int position) {
        // Each call builds a new fragment from the tab's row, using the list_wrapper layout and
        // with notifyOnDatasetChanged turned off.
        EmbeddedListFragment fragment = new EmbeddedListFragment();

        Bundle args = buildTabArguments(position);
        args.putInt("layoutResId", LayoutIds.list_wrapper);
        args.putBoolean("notifyOnDatasetChanged", false);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A caller-supplied titles array must have at least as many entries as there are tabs, or
        // this index goes out of bounds.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return listSettings.length;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The profile menu appears only when a ProfileType was passed in.
        if (profileType != null) {
            inflater.inflate(MenuIds.profile, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == ViewIds.action_profile) {
            // The item counts as handled as soon as the login check is requested. The profile
            // activity starts only if the callback reports success, and it always uses
            // ProfileType.MATCH.
            MatchService.getInstance().requireLogin(true, new ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        UserProfileActivity_.intentFor(getPageActivity()).setProfileType(ProfileType.MATCH).start();
                    }
                }
            });
        } else {
            handled = false;
        }

        return handled;
    }

    private Bundle buildTabArguments(int tabNumber) {
        Bundle bundle = new Bundle();

        for (int i = 0; i < listSettings[tabNumber].length; i++) {
            // The Bundle copy constructor is used so that setting setPageTitle to false does not
            // change the bundle held by the stored ListSettings.
            Bundle args = new Bundle(listSettings[tabNumber][i].getBundle());

            args.putBoolean("setPageTitle", false);
            // The keys are listBundle0, listBundle1 and so on, one per list in row order.
            bundle.putBundle(String.format(Locale.getDefault(), "listBundle%d", i), args);
        }

        return bundle;
    }

    @Override
    protected String getTrackingName() {
        return null;
    }

    @Override
    public void onPageFragmentAdded(int position, Fragment fragment, ViewPager pager) {
        // Without a listener, pager events are dropped.
        if (pageListener != null) {
            pageListener.onPageFragmentAdded(position, fragment, pager);
        }
    }

    @Override
    public void onPageFragmentRemoved(int position, Fragment fragment, ViewPager pager) {
        if (pageListener != null) {
            pageListener.onPageFragmentRemoved(position, fragment, pager);
        }
    }
}
