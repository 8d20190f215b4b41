/*
 * Page that shows an OptionsFragment and sends no screen tracking, because its tracking name is
 * null.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.OptionsFragment;

public class OptionsPage extends BasePage {

    public OptionsPage() {
        // A null state makes BasePage start this page with an empty state bundle and a fresh nav
        // context.
        super(null);
    }

    public OptionsPage(Bundle state) {
        super(state);
    }

    @Override
    public Fragment createFragment() {
        return new OptionsFragment();
    }

    @Override
    protected String getTrackingName() {
        return null;
    }
}
