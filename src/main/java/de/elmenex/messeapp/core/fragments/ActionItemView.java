/*
 * Wraps an icon, a label and their container found inside an existing view, and sets their click
 * listener, image, text and visibility, each only when all three views were found.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.tools.CoreUtils;

public class ActionItemView {

	private ImageView icon;
	private TextView label;
	public View container;

	/**
	 * Looks the three views up by id under view; an id that is not found there leaves its field
	 * null.
	 */
	public ActionItemView(int containerId, int iconId, int labelId, View view) {
		icon = (ImageView) view.findViewById(iconId);
		label = (TextView) view.findViewById(labelId);
		container = view.findViewById(containerId);
	}

	public void setClickListener(View.OnClickListener listener) {
		if (isBound()) {
			container.setOnClickListener(listener);
		}
	}

	public void setContent(boolean isSelected, int iconNormal, int iconSelected, int labelNormal, int labelSelected) {
		if (isBound()) {
			if (isSelected) {
				icon.setImageResource(iconNormal);
				label.setText(CoreUtils.getResString(labelNormal));
			} else {
				icon.setImageResource(iconSelected);
				label.setText(CoreUtils.getResString(labelSelected));
			}
		}
	}

	public void setVisible(boolean isVisible) {
		if (isBound()) {
			if (isVisible) {
				container.setVisibility(View.GONE);
			} else {
				container.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True only when all three lookups found a view; each public setter checks this and does
	 * nothing otherwise.
	 */
	private boolean isBound() {
		return null != icon && null != label && null != container;
	}

}
