/*
 * Image gallery for an exhibitor. The image list, exhibitor id and editable flag are written into
 * the page state, and GalleryFragment is created to show them. No tracking name is reported.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.GalleryFragment;
import de.elmenex.messeapp.core.fragments.exhibitor.GalleryImage;

import java.util.ArrayList;

public class GalleryPage extends BasePage {

    public static final String IMAGES = "images";
    public static final String IS_EDITABLE = "isEditable";
    public static final String EXHIBITOR_ID = "exhibitorId";

    public GalleryPage(ArrayList<GalleryImage> images, String exhibitorId) {
        // This overload makes the gallery non-editable (isEditable false).
        this(images, exhibitorId, false);
    }

    public GalleryPage(ArrayList<GalleryImage> images, String exhibitorId, boolean isEditable) {
        // The images go into the constructor arguments and are also put into the page state below,
        // together with the exhibitor id and the flag, which are added only there.
        super(buildArguments(images));

        Bundle pageState = getPageState();
        pageState.putParcelableArrayList(IMAGES, images);
        pageState.putString(EXHIBITOR_ID, exhibitorId);
        pageState.putBoolean(IS_EDITABLE, isEditable);
    }

    private static Bundle buildArguments(ArrayList<GalleryImage> images) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(IMAGES, images);
        return args;
    }

    @Override
    public Fragment createFragment() {
        return new GalleryFragment();
    }

    @Override
    protected String getTrackingName() {
        return null;
    }
}
