/*
 * Renders several titled lists, one per ListSettings, inside a single inflated list block. The
 * first list uses the caption and list views from the layout, and each further list gets copies
 * inserted after the previous one. renderList counts the rows of each query to decide what is
 * visible, and it creates an adapter through the fragment's listHelper only for lists that have
 * rows.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.List;

public class PersonFunctionListPresenter {
    private static final String TAG = "PersonFuncListPresenter";

    private View view;
    private List<ListSettings> settingsList;
    private ListSettings settings;
    private TextView caption;
    private LinearLayout list;
    private boolean first;
    private PersonDetailFragment fragment;

    private ViewGroup container;

    public PersonFunctionListPresenter(LinearLayout parent, List<ListSettings> settings, PersonDetailFragment fragment) {
        settingsList = settings;
        first = true;
        this.fragment = fragment;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.detail_block_list, parent, false);
        parent.addView(view);

        container = parent;
    }

    public void showLists()
    {
        try {

            // For example, with row counts 0, 5 and 0, the first list hides the whole block, the
            // second makes it visible again, and the third hides only its own caption and list.
            for (ListSettings settings : settingsList) {
                this.settings = settings;

                if (first) {
                    bindViews();
                } else {
                    // every further list gets a cloned caption and list
                    caption = CoreUtils.cloneAndAddViewAfter(caption, list, (ViewGroup) view);
                    // Cloned captions get the prompt text style and padding here, while the first
                    // caption keeps the layout's own styling. setPadding takes left, top, right
                    // and bottom, so pxToDp(10) becomes the top padding and pxToDp(1) the bottom
                    // padding.
                    caption.setTextAppearance(((ViewGroup) view).getContext(), StyleIds.CsInfoTextPrompt);
                    int bottom = CoreUtils.pxToDp(10);
                    int top = CoreUtils.pxToDp(1);
                    caption.setPadding(0, bottom, 0, top);

                    list = CoreUtils.cloneAndAddViewAfter(list, caption, (ViewGroup) view);

                }

                renderList();
                // Cleared only after the first render, so renderList hides the whole block only
                // when that first list is empty.
                first = false;
            }
        } catch (Exception e) {
            // An exception ends the loop, so the remaining lists are not rendered; it is only
            // logged.
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    private void bindViews() {
        list = (LinearLayout)view.findViewById(ViewIds.detailList);
        caption = (TextView)view.findViewById(ViewIds.detailListCaption);
    }

    private void renderList() {
        caption.setText(settings.getListTitle());

        String sql = settings.getSql();
        SQLiteDatabase db = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql,  null);

        // The cursor is only used to count rows. An empty list hides its own caption and list,
        // and the whole block while no list has shown rows; a later non-empty list makes it visible.
        if (cursor.getCount() == 0) {
            caption.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            if (first) {
                view.setVisibility(View.GONE);
            }
        } else {
            caption.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            fragment.listHelper.createAdapter(settings, list, fragment);
        }

        cursor.close();
    }
}
