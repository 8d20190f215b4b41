/*
 * Renders the rows of the navigation drawer. getView inflates the row layout only when the list
 * view passes no recycled view, then fills that row's name text and icon from the DrawerItem at
 * that position. An item whose iconResId equals DrawerItem.NONE gets its image view hidden, not
 * left as an empty slot.
 */
package de.elmenex.messeapp.core.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.ColorIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	/**
	 * The same list handed to the ArrayAdapter superclass, kept so getView can index it directly.
	 */
	private List<DrawerItem> items;

	public DrawerAdapter(Context context, int resource, List<DrawerItem> objects) {
		super(context, resource, objects);
		items = objects;
	}

	public View getView(int position, View v, ViewGroup parent) {
		// A recycled row from the list view is reused as is; only a null convertView costs an
		// inflation.
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(this.getContext());
			v = vi.inflate(LayoutIds.drawer_list_item, null);
		}

		DrawerItem item = items.get(position);
		if (item != null) {

			TextView tt = (TextView) v.findViewById(ViewIds.name);
			ImageView iv = (ImageView) v.findViewById(ViewIds.image);
			tt.setTextColor(getContext().getResources().getColor(ColorIds.navigationDrawerText));

			if (tt != null) {
				tt.setText(item.title);
			}
			// GONE rather than INVISIBLE, so rows without an icon give up the image's space
			// entirely.
			if (iv != null && item.iconResId != DrawerItem.NONE) {
				iv.setImageResource(item.iconResId);
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
		}
		return v;
	}
}
