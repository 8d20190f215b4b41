/*
 * Shows the activity_coach_mark layout and finishes the activity on the first click that reaches
 * the window's content frame.
 */
package de.elmenex.messeapp.core.activities;

import android.os.Bundle;
import android.view.View;

import de.elmenex.messeapp.core.LayoutIds;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class CoachMarkActivity extends de.elmenex.messeapp.core.activities.BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_coach_mark);

        // The listener sits on the content frame rather than on a view inside the layout. Any
        // click that no child view handles therefore closes the screen.
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        finish();
    }
}
