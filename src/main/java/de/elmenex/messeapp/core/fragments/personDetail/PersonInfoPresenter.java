/*
 * Adds an info block for the person to the parent layout. bindInfo shows the person's info text in
 * it, or hides the whole block when that text is blank.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonInfoPresenter  {

    private TextView infoView;
    private Person person;

    private LinearLayout view;

    public PersonInfoPresenter(Person person, LinearLayout parent) {
        this.person = person;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = (LinearLayout) inflater.inflate(LayoutIds.person_detail_block_info, parent, false);
        parent.addView(view);

    }

    public View getView() {
        return view;
    }

    public void bindInfo() {
        // Blank info text hides the block and skips the text lookup, so infoView stays unset.
        if (CoreUtils.isBlank(person.getInfoText())) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        infoView = (TextView) view.findViewById(ViewIds.personDetailInfoText);
        infoView.setText(person.getInfoText());
    }
}
