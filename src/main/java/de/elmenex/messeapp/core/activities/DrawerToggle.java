/*
 * Swaps the action bar title while the navigation drawer opens and closes, reading and writing the
 * title fields of the drawer activity it was given.
 */
package de.elmenex.messeapp.core.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Diese Klasse setzt den Activitytitel
 *
 */
class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

    final NaviDrawerActivity drawerActivity;

    DrawerToggle(NaviDrawerActivity drawerActivity, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerActivity = drawerActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        //Beim Schließen wird der angezeigte Title gesetzt
        drawerActivity.getActionBar().setTitle(drawerActivity.currentTitle);
        // Rebuilding the options menu lets onPrepareOptionsMenu show or hide items for the new
        // drawer state.
        drawerActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        //sichert den aktuellen Titel, setzt den ActionbarTitle
        drawerActivity.currentTitle = drawerActivity.getActionBar().getTitle().toString();
        // Without an original title, the title just saved stays shown while the drawer is open.
        if (drawerActivity.originalTitle != null) {
            drawerActivity.getActionBar().setTitle(drawerActivity.originalTitle);
        }
        drawerActivity.invalidateOptionsMenu();
    }

}
