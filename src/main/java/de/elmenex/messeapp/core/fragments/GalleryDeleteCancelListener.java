/*
 * Negative-button handler for the gallery delete dialog; it does nothing, since an AlertDialog
 * button click dismisses the dialog itself.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class GalleryDeleteCancelListener implements DialogInterface.OnClickListener {

	final GalleryFragment owner;
	
	GalleryDeleteCancelListener(GalleryFragment galleryFragment) {
		owner = galleryFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
