/*
 * Records a spinner's choice in slot 0 of a one-element array, which SelectionDialogOkListener
 * reads when handed the same array. Each selection maps the row's displayed text through
 * AppSettings customValues.
 */
package de.elmenex.messeapp.core.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import de.elmenex.messeapp.core.AppSettings;

class SelectionSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DashboardActivity activity;

    final String[] selection;

    SelectionSpinnerListener(final DashboardActivity activity, final String[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Assumes the row view is a TextView. A label with no customValues entry stores null in
        // slot 0.
        final String key = (String) ((TextView) view).getText();
        selection[0] = AppSettings.getInstance().customValues.get(key);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // does nothing
    }
}
