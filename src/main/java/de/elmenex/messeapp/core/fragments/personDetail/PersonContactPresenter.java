/*
 * Renders a person's phone, fax, mail and web values into a contact block that the constructor
 * inflates and appends to the given parent. bind() must run afterwards. It looks up the value
 * views, sets their link masks and then fills in the texts, removing table rows whose value is
 * blank or null and hiding the whole block when no row is left. Any exception during bind is
 * logged and stops the remaining steps.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class PersonContactPresenter {

    final static String TAG = "PersonContactPresenter";

    private final View view;
    private Person person;
    private TextView phoneView;
    private TextView faxView;
    private TextView mailView;
    private TextView webView;

    public PersonContactPresenter(Person person, LinearLayout parent) {
        this.person = person;

        LayoutInflater inflater = CoreUtils.getLayoutInflater();
        view = inflater.inflate(LayoutIds.person_detail_block_contact, parent, false);
        parent.addView(view);
    }

    public View getView() {
        return view;
    }

    public void bind() {
        try {
            // Order matters: the auto-link masks must be set before setText, because a TextView
            // applies its mask when its text is set.
            findViews();
            setupLinks();
            fillValues();
        } catch(Exception e) {
            Log.e(TAG, "init failed: " + e.getLocalizedMessage());
        }
    }

    private void findViews() {
        // Phone, mail and web get fresh TextViews; fax keeps the inflated one.
        phoneView = replaceTextView((TextView) view.findViewById(ViewIds.tvDetailPhoneValue));
        faxView = (TextView) view.findViewById(ViewIds.tvDetailFaxValue);
        mailView = replaceTextView((TextView) view.findViewById(ViewIds.tvDetailEmailValue));
        webView = replaceTextView((TextView) view.findViewById(ViewIds.tvDetailWebValue));
    }

    private TextView replaceTextView(TextView tv) {
        // The new view takes the old one's index and layout params, so it stays in the same place
        // in its row; only those layout params are carried over from the inflated view.
        ViewGroup parent = (ViewGroup) tv.getParent();
        int index = parent.indexOfChild(tv);
        parent.removeView(tv);
        TextView newView = new TextView(MainActivity.getInstance());
        newView.setLayoutParams(tv.getLayoutParams());
        parent.addView(newView, index);
        return newView;
    }

    private void fillValues() {
        phoneView.setText(person.getPhone());
        faxView.setText(person.getFax());
        mailView.setText(person.getMail());
        webView.setText(person.getWeb());

        hideEmptyRows((TableLayout) view.findViewById(ViewIds.tableLayoutContact));
    }

    private void hideEmptyRows(TableLayout table) {
        if (CoreUtils.isBlankOrNull(person.getPhone())) {
            table.removeView(view.findViewById(ViewIds.phone_tablerow));
        }

        if (CoreUtils.isBlankOrNull(person.getFax())) {
            table.removeView(view.findViewById(ViewIds.fax_tablerow));
        }

        if (CoreUtils.isBlankOrNull(person.getMail())) {
            table.removeView(view.findViewById(ViewIds.email_tablerow));
        }

        if (CoreUtils.isBlankOrNull(person.getWeb())) {
            table.removeView(view.findViewById(ViewIds.url_tablerow));
        }

        // For example, if all four values are blank no rows are left, so the block is set to GONE.
        if (table.getChildCount() == 0) {
            view.setVisibility(View.GONE);
        }
    }

    private void setupLinks() {
        // Phone numbers only get a mask; unlike web and mail, setLinksClickable is not called for
        // them.
        phoneView.setAutoLinkMask(Linkify.PHONE_NUMBERS);

        linkifyWeb(webView);
        linkifyMail(mailView);
    }

    private void linkifyWeb(TextView toLink) {
        toLink.setAutoLinkMask(Linkify.WEB_URLS);
        toLink.setLinksClickable(true);
    }

    private void linkifyMail(TextView toLink) {
        toLink.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
        toLink.setLinksClickable(true);
    }
}
