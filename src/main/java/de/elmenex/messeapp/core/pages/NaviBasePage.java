/*
 * Base for navigation pages. A grid of item strings is flattened into numbered page state entries
 * (NAVI_ITEM plus an index), stored together with a layout id and the total index count. A
 * NavigationPage is created as the fragment.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.LayoutIds;

public abstract class NaviBasePage extends BasePage {

    public static final String LAYOUT_ID = "layoutId";
    public static final String NAVI_ITEM = "naviItem";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_CAPTION = "targetCaption";
    public static final String NAVI_ITEM_COUNT = "naviItemCount";

    protected NaviBasePage(String[][] rows) {
        this(LayoutIds.navi_page, rows);
    }

    protected NaviBasePage(int layoutId, String[][] rows) {
        super(buildArguments(layoutId, rows));
    }

    private static Bundle buildArguments(int layoutId, String[][] rows) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);

        int index = 0;

        // For example, rows {{"a","b"},{"c"}} store naviItem0="a" and naviItem1="b", skip 2, store
        // naviItem3="c" and skip 4, so NAVI_ITEM_COUNT is 5, including the trailing gap.
        for(String[] row : rows) {
            for(String item : row) {
                args.putString(NAVI_ITEM + index, item);
                index++;
            }

            // an empty index separates the rows
            index++;
        }

        args.putInt(NAVI_ITEM_COUNT, index);

        return args;
    }

    @Override
    public Fragment createFragment() {
        return new NavigationPage();
    }
}
