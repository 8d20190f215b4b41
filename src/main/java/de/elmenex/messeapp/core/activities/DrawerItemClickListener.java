/*
 * Forwards a tap on a drawer list row to the activity, tagged with the list group this listener
 * was built for, so one class serves both the upper and the lower list.
 */
package de.elmenex.messeapp.core.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NaviDrawerActivity drawerActivity;
    private DrawerItemGroup itemGroup;

    /**
     * Oberer und unterer Teil der Listenansicht der Navigationsleiste
     */
    public DrawerItemClickListener(NaviDrawerActivity activity, DrawerItemGroup itemGroup) {
        this.drawerActivity = activity;
        this.itemGroup = itemGroup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerActivity.selectDrawerItem(position, itemGroup);
    }
}
