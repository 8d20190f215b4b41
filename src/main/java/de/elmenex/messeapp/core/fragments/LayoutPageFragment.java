/*
 * Shows a static page: the layout resource and the action bar title both come from the fragment
 * arguments, with no data bound to the views.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.pages.BaseFragment;

public class LayoutPageFragment extends BaseFragment {

    private String pageTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on options-menu callbacks, though onCreateOptionsMenu only defers to the base
        // class.
        setHasOptionsMenu(true);
        pageTitle = getArguments().getString("pageTitle");
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching, since the container adds the returned view itself.
        final View viewRoot = inflater.inflate(getArguments().getInt("layoutResId"), container, false);
        return viewRoot;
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
