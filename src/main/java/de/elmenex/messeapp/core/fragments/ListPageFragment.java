/*
 * Shows one data-driven list page. onCreateView rebuilds the list settings from the "listsettings"
 * argument bundle and creates a new adapter registry. The registry renders the query's rows into
 * the eventList container of a fixed layout, and the action bar title comes from the "pageTitle"
 * argument.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ListPageFragment extends BaseFragment {

    protected ListSettings listSettings;
    protected CursorAdapterRegistry listAdapter;
    private String pageTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page adds no options-menu entries of its own.
        setHasOptionsMenu(false);
        pageTitle = getArguments().getString("pageTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View viewRoot = inflater.inflate(LayoutIds.events_page_with_list, container, false);
        final Bundle args = getArguments();
        // A new settings object and registry are made each time the view is created, so a
        // recreated view gets fresh adapters.
        listSettings = new ListSettings(args.getBundle("listsettings"));
        listAdapter = new CursorAdapterRegistry();
        final LinearLayout linearLayout = (LinearLayout) viewRoot.findViewById(ViewIds.eventList);
        listAdapter.createAdapter(listSettings, linearLayout, this);
        return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected String getActionBarTitle() {
        return pageTitle;
    }

}
