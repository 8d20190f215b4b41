/*
 * Click handler for the exhibitor cell of the stand info panel; any click opens, in the content
 * frame, the detail page of the exhibitor given at construction, looked up by its id.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import de.elmenex.messeapp.core.pages.ExhibitorDetailPage;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

class ExhibitorClickListener implements OnClickListener {

    final HallFragment hallFragment;

    final Exhibitor exhibitor;

    ExhibitorClickListener(HallFragment hallFragment, Exhibitor exhibitor) {
        this.hallFragment = hallFragment;
        this.exhibitor = exhibitor;
    }

    @Override
    public void onClick(View v) {
        new ExhibitorDetailPage(exhibitor.getId()).showInContentFrame();
    }
}
