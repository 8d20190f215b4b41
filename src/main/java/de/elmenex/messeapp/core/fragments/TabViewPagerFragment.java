package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.fragments.adapter.DefaultProviderPagerAdapter;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.PageBackStack;

/**
 * Tabs in a ViewPager for the page that opened this fragment (the top of PageBackStack at
 * creation, e.g. TabsPage). The page supplies the tabs as FragmentProvider, hears about added and
 * removed tab fragments as FragmentPagerCallback and fills the options menu as MenuHandler, for
 * whichever of these it implements. The "selectedTab" argument picks the first tab shown.
 */
public class TabViewPagerFragment extends BaseFragment {

    private BasePage page;
    private String pageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // BasePage pushes itself just before it commits this fragment.
        page = PageBackStack.peek();
        pageTitle = getArguments().getString("pageTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.tab_viewpager, container, false);

        final ViewPager pager = (ViewPager) view.findViewById(ViewIds.tab_viewpager);
        FragmentProvider provider = page instanceof FragmentProvider ? (FragmentProvider) page : null;
        // Tab pages are nested fragments, so they belong to the child fragment manager.
        pager.setAdapter(new DefaultProviderPagerAdapter(getChildFragmentManager(), provider) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (page instanceof FragmentPagerCallback) {
                    ((FragmentPagerCallback) page).onPageFragmentAdded(position, (Fragment) fragment, pager);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object fragment) {
                if (page instanceof FragmentPagerCallback) {
                    ((FragmentPagerCallback) page).onPageFragmentRemoved(position, (Fragment) fragment, pager);
                }
                super.destroyItem(container, position, fragment);
            }
        });
        // A recreated pager restores its own tab after this.
        pager.setCurrentItem(getArguments().getInt("selectedTab"));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (page instanceof MenuHandler) {
            ((MenuHandler) page).onCreateOptionsMenu(menu, inflater);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return page instanceof MenuHandler && ((MenuHandler) page).onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActionBarTitle() {
        return pageTitle;
    }
}
