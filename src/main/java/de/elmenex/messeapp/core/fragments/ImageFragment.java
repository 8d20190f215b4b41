package de.elmenex.messeapp.core.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.TouchImageView;
import de.elmenex.messeapp.core.tools.WebImageCache;

import java.io.IOException;
import java.io.InputStream;

public class ImageFragment extends Fragment {

	private static final String LOG_TAG = "ImageFragment";
	/**
	 * Defaults to true when the argument is missing; GalleryFragment passes false because it sets
	 * the titles itself.
	 */
	private boolean updateTitle;
	
	private String pageTitle;
	private int imageResId;
	private String imageUrl;
	private int backgroundColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		pageTitle = this.getArguments().getString("pageTitle");
		updateTitle = this.getArguments().getBoolean("setPageTitle", true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.touch_image, container, false);
		
		Bundle bundle = getArguments();
		imageResId = bundle.getInt("imageResId");
		imageUrl = bundle.getString("imageUrl");
		backgroundColor = bundle.getInt("backgroundColor");
		
		TouchImageView image = (TouchImageView) view.findViewById(ViewIds.image);
		image.setBackgroundColor(backgroundColor);
		image.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		image.setMaxZoom(4f);
		if(imageResId != 0) {
			image.setImageResource(imageResId);
		} else if(imageUrl.startsWith("file:///android_asset/")) {
			try {
				loadAssetImage(imageUrl, image);
			} catch (Exception e) {
				// A null return from onCreateView leaves the fragment without a view.
				view = null;
			}
		} else if(imageUrl.startsWith(CoreUtils.getFilesPath())) {
			try {
				loadFileImage(imageUrl, image);
			} catch (Exception e) {
				view = null;
			}
		} else if(imageUrl.startsWith("content://")) {
			image.setImageBitmap(CoreUtils.loadBitmapWithMaxPixels(imageUrl, 200000, true));
		} else {
			WebImageCache.getInstance().loadImage(imageUrl, image, false);
		}
		
		return view;
	}

	private void loadAssetImage(String imageUrl, TouchImageView image) throws Exception {
		InputStream ims = null;
		try {
			imageUrl = imageUrl.replace("file:///android_asset/", "");
			ims = CoreUtils.getAppContext().getAssets().open(imageUrl);
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			// decodeStream returns null for data it cannot decode; throwing here makes
			// onCreateView drop the view.
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				Log.e(LOG_TAG, "setImageFromAssets: cannot decode Bitmap:" + imageUrl);
				throw new Exception("decode Bitmap:" + imageUrl);
			}
	    } catch (IOException e) {
	    	Log.e(LOG_TAG, "setImageFromAssets: " + e.getLocalizedMessage());
			throw new Exception("decode Bitmap:" + imageUrl);
		} finally {
			if(ims != null) {
				try {
					ims.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	private void loadFileImage(String imageUrl, TouchImageView image) throws Exception {
		try {
			// decodeFile reports a missing or unreadable file as a null bitmap rather than an
			// exception, so the null check covers both cases.
			Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			} else {
				Log.e(LOG_TAG, "setImageFromAssets: cannot decode Bitmap:" + imageUrl);
				throw new Exception("decode Bitmap:" + imageUrl);
			}
	    } catch (IOException e) {
	    	Log.e(LOG_TAG, "setImageFromAssets: " + e.getLocalizedMessage());
			throw new Exception("decode Bitmap:" + imageUrl);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(updateTitle) {
			// Runs on every resume, so coming back to this page restores its title.
			getActivity().getActionBar().setTitle(pageTitle);
		}
	}	

	
	@Override
	public void onPause() {
		super.onPause();
	}	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuIds.image, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Workaround for Android Bug 19917
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

		// Saves the current values under the same keys the arguments use.
		outState.putString("pageTitle", pageTitle);
		outState.putInt("imageResId", imageResId);
		outState.putString("imageUrl", imageUrl);
		outState.putInt("backgroundColor", backgroundColor);
		
		super.onSaveInstanceState(outState);
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
