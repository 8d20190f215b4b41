package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.pages.BaseFragment;

/**
 * Page with a fixed layout and no interaction; only its title varies.
 */
public class PageNotAvailableFragment extends BaseFragment {

    /*---------- lifecycle ----------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(LayoutIds.fragment_page_not_available, container, false);
        return view;
    }

    /*---------- getter / setter ----------*/

    @Override protected String getActionBarTitle() {
        // The title is read under the key "pageTitle" from getArguments(), so the creator of this fragment
        // must supply that key.
        return getArguments().getString("pageTitle");
    }
}
