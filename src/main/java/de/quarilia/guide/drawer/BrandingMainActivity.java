/*
 * Main screen for the branding. It keeps the core onCreate and replaces the drawer-toggle setup
 * with a drawer built from the same DrawerItems list the dashboard uses.
 */
package de.quarilia.guide.drawer;

import android.os.Bundle;

import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * Application main screen
 * 
 */
public class BrandingMainActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setUpDrawerToggle() {
		initNavigationDrawer(CoreUtils.getResString(R.string.app_name), new DrawerItems().drawerItems(), null);
	}
}
