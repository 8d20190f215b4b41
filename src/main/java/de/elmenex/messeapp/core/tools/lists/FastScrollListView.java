/*
 * A ListView whose context is wrapped in a ContextThemeWrapper with the FastScrollListView style,
 * so that theme's attributes apply to the list alongside the given XML attributes.
 */
package de.elmenex.messeapp.core.tools.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import de.elmenex.messeapp.core.StyleIds;

/**
 * @ingroup Listview
 *
 * Ein ListView mit Fast-Scroll-Funktionalität.
 */
public class FastScrollListView extends ListView
{

    public FastScrollListView(Context context, AttributeSet attributes)
    {
        super(new ContextThemeWrapper(context, StyleIds.FastScrollListView), attributes);
    }
}
