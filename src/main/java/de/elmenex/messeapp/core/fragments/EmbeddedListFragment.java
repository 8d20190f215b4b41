/*
 * Shows one or more database-backed lists, built from list bundles in the fragment arguments.
 * onCreateView inflates the given layout and finds the wrapper, caption and list views.
 * onActivityCreated runs after it, collects the bundles and picks a display. A single bundle, or
 * several whose queries all return no rows, is shown as a full CorusListFragment added as a child
 * in wrapper_list, with the embedded views hidden. Otherwise each bundle becomes a captioned
 * section whose adapter is held by the CursorAdapterRegistry.
 */
package de.elmenex.messeapp.core.fragments;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.LinkedList;
import java.util.List;

public class EmbeddedListFragment extends Fragment {
	public static final String LAYOUT_RES_ID_KEY = "layoutResId";
	public static final String LIST_BUNDLE_KEY_FORMAT = "listBundle%d";

	/**
	 * Holds the adapters of the embedded sections so refresh can reload them together.
	 */
	private final CursorAdapterRegistry listController = new CursorAdapterRegistry();

	private LayoutInflater inflater;
	private View rootView;
	private View scrollWrapper;
	private View listWrapper;
	private LinearLayout embeddedList;
	private TextView caption;
	private CorusListFragment listFragment;
	/**
	 * True until the first section is shown, so a header is inserted only before the second and
	 * later sections.
	 */
	private boolean firstList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showLists(collectListBundles(this.getArguments()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;

		Bundle arguments = this.getArguments();
		int layoutResId = arguments.getInt(LAYOUT_RES_ID_KEY);
		rootView = inflater.inflate(layoutResId, container, false);
		scrollWrapper = rootView.findViewById(ViewIds.wrapper_scroll);
		listWrapper = rootView.findViewById(ViewIds.wrapper_view);
		
		// The fragment can outlive its view, so a rebuilt view must again start with no header
		// before its first section.
		firstList = true;
		
		findViews();
		
		return rootView;
	}
	
	public void refresh() {
		listController.refreshAll();
		listFragment.reloadList();
	}

	private void findViews() {
		embeddedList = (LinearLayout) listWrapper.findViewById(ViewIds.embeddedList);
		caption = (TextView) listWrapper.findViewById(ViewIds.embeddedListCaption);
	}
	
	/**
	 * Reads listBundle0, listBundle1 and so on in order, and stops at the first missing key. For
	 * example, with keys 0, 1 and 3 present it returns two bundles and never reaches listBundle3.
	 */
	private List<Bundle> collectListBundles(Bundle arguments) {
		List<Bundle> listBundles = new LinkedList<Bundle>();

		int i = 0;
		Bundle listBundle = arguments.getBundle(String.format(LIST_BUNDLE_KEY_FORMAT, i++));
		while (listBundle != null) {
			listBundles.add(listBundle);
			listBundle = arguments.getBundle(String.format(LIST_BUNDLE_KEY_FORMAT, i++));
		}

		return listBundles;
	}
	
	private void showLists(List<Bundle> listBundles) {
		boolean dataVisible = false;
		
		if (listBundles.size() == 1) {
			caption.setVisibility(View.GONE);
			embeddedList.setVisibility(View.GONE);
			listWrapper.setVisibility(View.GONE);
			scrollWrapper.setVisibility(View.GONE);
			attachListFragment(listBundles.get(0));
		} else {
			for (Bundle listBundle : listBundles) {
				// The first section uses the caption and list already in the layout; each later
				// one gets a newly inserted header and list.
				if(!firstList) {
					addSublistHeader();
				}
				
				showList(listBundle);
				
				// caption now points at this section's caption, so its visibility tells whether
				// the query returned rows.
				if(caption.getVisibility() == View.VISIBLE) {
					dataVisible = true;
				}
				
				firstList = false;
			}
			
			// No section had rows, so the full list fragment for the first bundle is shown
			// instead.
			if(!dataVisible) {
				caption.setVisibility(View.GONE);
				embeddedList.setVisibility(View.GONE);
				listWrapper.setVisibility(View.GONE);
				scrollWrapper.setVisibility(View.GONE);
				attachListFragment(listBundles.get(0));
			}
		}
	}
	
	@SuppressLint("InflateParams")
	private void addSublistHeader() {
		// Swaps the caption and embeddedList fields to the new section's views, so the next
		// showList fills the newest section; the clone goes after the new caption.
		caption = (TextView)inflater.inflate(LayoutIds.sublist_header, null);
		CoreUtils.addViewAfter(caption, this.embeddedList, (ViewGroup) listWrapper);
		
        embeddedList = CoreUtils.cloneAndAddViewAfter(embeddedList, this.caption, (ViewGroup) listWrapper); 
	}

	private void showList(Bundle listBundle) {
		ListSettings listSettings = new ListSettings(listBundle);
		
		SQLiteDatabase db = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase();
		Cursor cursor = db.rawQuery(listSettings.getSql(), null);
		
		// The cursor is used only to count rows and is closed in both branches; the adapter gets a
		// new ListSettings built from the same bundle.
		if (cursor.getCount() == 0) {
			caption.setVisibility(View.GONE);
			embeddedList.setVisibility(View.GONE);
			cursor.close();
		} else {
			cursor.close();
			caption.setVisibility(View.VISIBLE);
			embeddedList.setVisibility(View.VISIBLE);
			caption.setText(listSettings.getListTitle());
			listController.createAdapter(new ListSettings(listBundle), embeddedList, this);
		}
	}
	
	private void attachListFragment(Bundle listBundle) {
		// A child already in wrapper_list, such as one restored after recreation, is reused so
		// that a second one is not added.
		Fragment existing = getChildFragmentManager().findFragmentById(ViewIds.wrapper_list);
		if (existing instanceof CorusListFragment) {
			listFragment = (CorusListFragment) existing;
			return;
		}
		listFragment = CorusListFragment.newInstance(new ListSettings(listBundle));
		// Set before the commit, so the value is already in the new fragment's arguments when it
		// reads them.
		listFragment.getArguments().putBoolean("notifyOnDatasetChanged", false);

		// Attach fragment to layout; the child manager finds wrapper_list in this fragment's own
		// view, not that of another tab.
		getChildFragmentManager()
		.beginTransaction()
		.add(ViewIds.wrapper_list, listFragment)
		.commit();
	}
	


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Workaround for Android Bug 19917
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

		super.onSaveInstanceState(outState);
	}
}
