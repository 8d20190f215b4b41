/*
 * Clears the thumbnail bitmap of each row the list moves to its scrap heap, so recycled rows hold
 * no bitmap until rebound.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import de.elmenex.messeapp.core.ViewIds;

class ThumbRecycler implements AbsListView.RecyclerListener {

	final CorusListFragment fragment;

	ThumbRecycler(CorusListFragment corusListFragment) {
		fragment = corusListFragment;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Rows without a thumbnail view are left as they are.
		View tag = view.findViewById(ViewIds.ivYoutubeThumb);
		if (null != tag) {
			((ImageView) tag).setImageBitmap(null);
		}
	}
}
