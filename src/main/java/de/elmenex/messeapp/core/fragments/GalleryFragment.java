/*
 * Shows an exhibitor's images in a ViewPager, one ImageFragment per image. When editing is
 * allowed, it lets the user add images picked from the device and delete the current one. The
 * images list from the arguments drives the pager: getCount, getFragment and getPageTitle read it.
 * Each add or delete changes the list, notifies the adapter and rebuilds the options menu, while
 * the DAO keeps the ExhibitorImage rows in step. When the pager is set up, content URIs that no
 * longer open are removed, and currentPosition follows page selection so the confirm handler knows
 * which image to delete.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.adapter.ProviderPagerAdapter;
import de.elmenex.messeapp.core.fragments.exhibitor.GalleryImage;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GalleryFragment extends Fragment implements ViewPager.OnPageChangeListener, FragmentProvider {
	private ViewPager pager;
	private ArrayList<GalleryImage> images;
	private View rootView;
	private ActionBar actionBar;
	private String exhibitorId;
	private Dao<ExhibitorImage, String> imageDao;
	private boolean editable;
	
	/**
	 * Package-visible so GalleryDeleteConfirmListener can read it; it starts at 0, the first page,
	 * and changes only in onPageSelected.
	 */
	int currentPosition;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		
		rootView = inflater.inflate(LayoutIds.imagegallery_viewpager, container, false);
		
		images = this.getArguments().getParcelableArrayList("images");
		actionBar = this.getActivity().getActionBar();
		exhibitorId = this.getArguments().getString("exhibitorId");
		editable = this.getArguments().getBoolean("isEditable");
		
		currentPosition = 0;

		setupPager();

		return rootView;
	}

	private void setupPager() {
		pager = (ViewPager) rootView.findViewById(ViewIds.viewpager);

		// This fragment is the provider the adapter asks for the page count, page fragments and
		// titles; the child fragment manager keeps the pages inside this fragment.
		ProviderPagerAdapter adapter = new ProviderPagerAdapter(getChildFragmentManager(), this);
		pager.setAdapter(adapter);

		// the dao is needed by removeUnreachableImages()
		try {
			imageDao = MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorImage.class);
		} catch (SQLException e) {
			Log.e(this.getClass().getSimpleName(), "failed to initialize dao", e);
		}
		
		// Runs after the DAO lookup because each removal also deletes the database row.
		removeUnreachableImages();

		if (!images.isEmpty()) {
			// The first title is set directly; onPageSelected updates it only on later page
			// changes.
			actionBar.setTitle(images.get(0).title);
		} else {
			actionBar.setTitle("");
		}

		pager.setOnPageChangeListener(this);
	}

	private void removeUnreachableImages() {
		List<GalleryImage> unreachableImages = new LinkedList<GalleryImage>();
		for (GalleryImage i : images) {
			if (i.caption.startsWith("content://")) {
				if (!isLocalImageAvailable(i)) {
					unreachableImages.add(i);
				}
			}
		}
		// Removal happens in a second pass so the list is not modified while it is being iterated.
		// indexOf looks up each position again because earlier removals shift the later ones.
		for (GalleryImage i : unreachableImages) {
			deleteImage(images.indexOf(i));
		}
	}

	private boolean isLocalImageAvailable(GalleryImage i) {
		// The stream is opened only to test that the URI resolves and is closed at once; a
		// FileNotFoundException marks the image unreachable.
		try {
			InputStream stream = getActivity().getContentResolver().openInputStream(Uri.parse(i.caption));
			try {
				stream.close();
			} catch (IOException e) {
				Log.w(this.getClass().getSimpleName(), "unable to close image stream", e);
			}
			return true;
		} catch (FileNotFoundException e) {
			return false;
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(editable) {
			inflater.inflate(MenuIds.image_gallery_add, menu);
			// Delete is offered only while an image exists; invalidateOptionsMenu after each add
			// or delete re-evaluates this check.
			if (!images.isEmpty()) {
				inflater.inflate(MenuIds.image_gallery_delete, menu);
			}
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		int itemId = item.getItemId();
		if (itemId == ViewIds.action_add_image) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
		} else if (itemId == ViewIds.action_delete_image) {
			confirmDelete();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	private void confirmDelete() {
		new AlertDialog.Builder(getActivity())
		.setTitle(CoreUtils.getResString(StringResourceIds.delete_exhibitor_photo_title))
		.setMessage(CoreUtils.getResString(StringResourceIds.delete_exhibitor_photo))
		.setPositiveButton(android.R.string.yes, new GalleryDeleteConfirmListener(this))
		.setNegativeButton(android.R.string.no, new GalleryDeleteCancelListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}

	void deleteImage(int index) {
		try {
			GalleryImage currentImage = images.get(index);
			// index is the database id, not the list position. The row is deleted first, so an
			// SQLException leaves the list and the pager unchanged.
			imageDao.deleteById(currentImage.index);
			images.remove(index);
			pager.getAdapter().notifyDataSetChanged();
			getActivity().invalidateOptionsMenu();
		} catch (SQLException e) {
			Log.e(this.getClass().getSimpleName(), "unable to delete image", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; ACTION_PICK is the only request this fragment starts.
		if(resultCode == Activity.RESULT_OK){
			try {
				Uri imageUrl = data.getData();

				ExhibitorImage image = new ExhibitorImage();
				image.setExhibitor(new Exhibitor(exhibitorId));
				image.setImageName("");
				image.setImageUrl(imageUrl.toString());
				image.setIsUserPhoto(true);
				imageDao.createOrUpdate(image);

				// The new image gets the id from the stored row and an empty title, and is
				// appended at the end, so the pager then jumps to the last page.
				images.add(new GalleryImage(image.getId(), "", imageUrl.toString()));
				pager.getAdapter().notifyDataSetChanged();
				pager.setCurrentItem(images.size() - 1);
				getActivity().invalidateOptionsMenu();
			} catch (SQLException e) {
				Log.e(this.getClass().getSimpleName(), "unable to insert image", e);
			}
		}
	}

	@Override
	public Fragment getFragment(int position) {
		return createPageFragment(images.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return images.get(position).title;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	

	private ImageFragment createPageFragment(GalleryImage image) {
		Bundle args = new Bundle();
		args.putString("pageTitle", image.title);
		args.putString("imageUrl", image.caption);
		// A resource id of 0 makes ImageFragment load from imageUrl, which here is the caption.
		// setPageTitle false leaves the action bar title to onPageSelected.
		args.putInt("imageResId", 0);
		args.putInt("backgroundColor", Color.WHITE);
		args.putBoolean("setPageTitle", false);

		ImageFragment imageFragment = new ImageFragment();
		imageFragment.setArguments(args);

		return imageFragment;
	}



	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		GalleryImage image = images.get(position);
		actionBar.setTitle(image.title);
	}
}
