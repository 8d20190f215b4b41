/*
 * Creates CursorLinearAdapter instances and keeps them in a list, so refreshAll can restart every
 * created adapter's loader together.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CursorAdapterRegistry
{
	/**
	 * Static, so the counter is shared by all registries; it is incremented before use, so the
	 * first adapter gets id 1.
	 */
	public static int adapterCount = 0;
	ArrayList<CursorLinearAdapter> adapters = new ArrayList<CursorLinearAdapter>();
	
	public CursorLinearAdapter createAdapter(ListSettings settings, LinearLayout parentLayout, Fragment fragment)
	{
		adapterCount++;
		CursorLinearAdapter adapter = new CursorLinearAdapter(adapterCount, settings, parentLayout, fragment);
		adapters.add(adapter);
		return adapter;
	}
	
	public void refreshAll()
	{
		for (CursorLinearAdapter adapter : adapters)
        {
			adapter.loader.restartLoading();
        }
	}
}
