/*
 * Fixes the branding's settings on top of the core defaults. It swaps in the special-fair field
 * mapping, hides exhibitor halls and phone numbers, and shows exhibitor countries and the person
 * list. It also enables push with its topic and points the drawer and favorites icons at local
 * drawables.
 */
package de.quarilia.guide.drawer;

import android.content.Context;

import de.elmenex.messeapp.core.AppSettings;

public class BrandingConfiguration extends AppSettings {

    public BrandingConfiguration(Context context) {
        super(context);

        // Runs after super(context), so this mapping replaces whatever map the core settings set
        // up.
        propertyMap = new SpecialFairFieldMapping();

        showExhibitorHalls = false;
        showPhoneNumbers = false;

        showExhibitorCountries = true;
        showPersonList = true;

        maxColumns = 365;

        // The platform application (GCM) of the push service, in which the app registers its endpoint.
        isPushEnabled = true;
        apiBaseUrl = "arn:aws:sns:eu-west-1:000000000000:app/GCM/guide";

        selectedTopic = "2016_ila";

        versionName = "";
        navigationDrawerIcon = R.drawable.ic_navigation_drawer;
        favoritesUnselectedIcon = R.drawable.ic_action_favorites_unselected;
        favoritesSelectedIcon = R.drawable.ic_action_favorites_selected;
        impressumPage = "page_impressum";
    }

}
