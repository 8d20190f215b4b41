/*
 * Positive-button handler for the gallery delete dialog: it deletes the image at the gallery's
 * current pager position, read at the moment of the click.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

class GalleryDeleteConfirmListener implements DialogInterface.OnClickListener {

	final GalleryFragment owner;
	
	GalleryDeleteConfirmListener(GalleryFragment galleryFragment) {
		this.owner = galleryFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteImage(owner.currentPosition);
	}

}
