package de.elmenex.messeapp.core.fragments;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Lets a page contribute to the options menu of the fragment that shows it.
 */
public interface MenuHandler {
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    public boolean onOptionsItemSelected(MenuItem item);
}
