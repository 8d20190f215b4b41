/*
 * Click handler for the more-exhibitors button: opens the stand's exhibitor list in the content
 * frame with the category set, which is null when the shown exhibitors were not filtered.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.exhibitorlist.StandListItem;

import java.util.Set;

class StandClickListener implements OnClickListener {
    final HallFragment hallFragment;

    final Stand stand;

    final Set categories;

    StandClickListener(HallFragment hallFragment, Stand stand, Set categories) {
        this.hallFragment = hallFragment;
        this.stand = stand;
        this.categories = categories;
    }

    @Override
    public void onClick(View v) {
        new StandListItem(stand, categories).showInContentFrame();
    }
}
