/*
 * Adds a list block for the person's languages to the parent layout, built like the interests
 * block. The caption gets the prompt text style, with pxToDp(10) of padding above it and pxToDp(1)
 * below, because setPadding takes top before bottom. The caption and list views, the person and
 * the fragment are kept in fields for the block's content.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonLanguagesPresenter {

    private final View view;
    private final TextView caption;
    private final LinearLayout list;
    private final Person person;
    private final PersonDetailFragment fragment;

    public PersonLanguagesPresenter(Person person, LinearLayout parent, PersonDetailFragment fragment) {
        this.person = person;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.detail_block_list, parent, false);
        parent.addView(view);

        caption = (TextView) view.findViewById(ViewIds.detailListCaption);
        caption.setTextAppearance(((ViewGroup) view).getContext(), StyleIds.CsInfoTextPrompt);
        int bottom = CoreUtils.pxToDp(10);
        int top = CoreUtils.pxToDp(1);
        caption.setPadding(0, bottom, 0, top);

        list = (LinearLayout) view.findViewById(ViewIds.detailList);
        this.fragment = fragment;
    }

    public View getView()
    {
        return view;
    }

    public void refresh() {
    }
}
