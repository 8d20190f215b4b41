/*
 * Builds the person's match-interests block. The constructor inflates the shared list block
 * layout, appends it to the parent and styles its caption. bindInterests runs the SQL from
 * ListQueries.personMatchInterests only to count the rows. With no rows it hides the block;
 * otherwise it sets the caption to the list title and lets the fragment's listHelper create the
 * adapter for the list view.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class PersonInterestsPresenter {

    private final View view;
    private final TextView caption;
    private final LinearLayout list;
    private final Person person;
    private final PersonDetailFragment fragment;

    public PersonInterestsPresenter(Person person, LinearLayout parent, PersonDetailFragment fragment) {
        this.person = person;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.detail_block_list, parent, false);
        parent.addView(view);

        caption = (TextView) view.findViewById(ViewIds.detailListCaption);
        caption.setTextAppearance(((ViewGroup) view).getContext(), StyleIds.CsInfoTextPrompt);
        int bottom = CoreUtils.pxToDp(10);
        int top = CoreUtils.pxToDp(1);
        // setPadding takes left, top, right and bottom, so pxToDp(10) goes above the caption and
        // pxToDp(1) below it.
        caption.setPadding(0, bottom, 0, top);

        list = (LinearLayout) view.findViewById(ViewIds.detailList);
        this.fragment = fragment;
    }

    public View getView()
    {
        return view;
    }


    public void bindInterests() {
        ListSettings interestsSettings = ListQueries.personMatchInterests(person.getId());
        String sql = interestsSettings.getSql();
        SQLiteDatabase db = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        // The counting cursor is closed in both branches, before any adapter is created.
        if (cursor.getCount() == 0) {
            view.setVisibility(View.GONE);
            cursor.close();
        } else {
            cursor.close();
            view.setVisibility(View.VISIBLE);
            caption.setText(interestsSettings.getListTitle());

            fragment.listHelper.createAdapter(interestsSettings, list, fragment);
        }
    }

}
