/*
 * Shows a clickable gallery entry on the exhibitor page that opens a GalleryPage with the
 * exhibitor's non-user images. It reads the image set from the owning ExhibitorDetailFragment
 * instead of loading images itself, so the fragment must fill galleryImages before init runs.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.pages.GalleryPage;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ExhibitorGalleryBlock implements View.OnClickListener, ExhibitorBlock {

    static final String TAG = "ExhibitorGalleryPresenter";
    Exhibitor exhibitor;
    ExhibitorDetailFragment detailFragment;
    LinearLayout container;
    View blockView;
    View galleryLayout;

    public ExhibitorGalleryBlock(Exhibitor exhibitor, LinearLayout container, ExhibitorDetailFragment detailFragment) {
        this.exhibitor = exhibitor;
        this.detailFragment = detailFragment;
        this.container = container;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        // Inflated without attaching; the view joins the container only in init, and only when
        // there are images.
        blockView = inflater.inflate(LayoutIds.exhibitor_detail_block_gallery, container, false);
    }

    /**
     * @return the blockView
     */
    public View getView() {
        return blockView;
    }

    @Override
    public void init() {
        // With no exhibitor or no gallery images the view is hidden and never added to the
        // container, so the section takes no space.
        if (exhibitor == null || detailFragment.galleryImages == null || detailFragment.galleryImages.isEmpty()) {
            blockView.setVisibility(View.GONE);
        } else {
            blockView.setVisibility(View.VISIBLE);
            try {
                container.addView(blockView);
                galleryLayout = (View) blockView.findViewById(ViewIds.exhibitor_detail_galleryblocklayout);
                galleryLayout.setOnClickListener(this);
            } catch (Exception e) {
                Log.e(TAG, "init failed: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Copies the set at click time, so it uses whatever set the fragment's last loadImages
        // produced. Sorting gives a stable order, since a HashSet has none.
        ArrayList<GalleryImage> images = new ArrayList<GalleryImage>(detailFragment.galleryImages);
        Collections.sort(images);
        GalleryPage gp = new GalleryPage(images, exhibitor.getIdWithoutTopic());
        gp.showInContentFrame();
    }

}
