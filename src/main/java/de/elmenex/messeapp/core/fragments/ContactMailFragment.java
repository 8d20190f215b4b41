/*
 * Shows a form for a match mail to one person and sends it through MatchCommunicator. onCreateView
 * fills in the receiver name, loads the sending MatchUserProfile and prefills the text from a
 * template. onClick checks the text and sends it with this fragment as the MatchListener, so the
 * result comes back to onStatus. On an OK status, onStatus marks the person's PersonUserContent as
 * mailed and leaves the form by popping both the fragment back stack and PageBackStack. The
 * arguments must hold "personDisplayName" and "personId".
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.match.MatchCommunicator;
import de.elmenex.messeapp.core.match.MatchListener;
import de.elmenex.messeapp.core.match.MatchStatus;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

/**
 * Form for writing a match mail to one person. Name and id come from getArguments(); the sending profile
 * comes from the selected topic.
 */
public class ContactMailFragment extends BaseFragment implements View.OnClickListener, MatchListener {

    /**
     * Assigned before any database call, so onResume and onClick can use it even when loading the
     * profile failed.
     */
    private TextView mailText;
    private Dao<MatchUserProfile, String> dao;
    /**
     * The first profile whose "topic" column equals the selected topic; it stays null when no row
     * matches or the query throws, and it is passed as is to sendMessage.
     */
    private MatchUserProfile profile;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutIds.send_mail, container, false);

        try {
            mailText = (TextView) view.findViewById(ViewIds.mail_text);

            final TextView receiver = (TextView) view.findViewById(ViewIds.receiver);
            receiver.setText(getArguments().getString("personDisplayName"));

            view.findViewById(ViewIds.btn_send_mail).setOnClickListener(this);

            dao = MainActivity.getInstance().getDatabaseHelper().getDao(MatchUserProfile.class);
            profile = dao.queryForFirst(dao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare());

            // This is skipped when the lookup throws, so the text then keeps whatever the layout
            // gives it.
            fillMailText();
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to load match user profile", e);
        }
        return view;
    }

    private void fillMailText() {
        // The template is a String.format pattern that gets the display name as its single
        // argument.
        final String mailText = String.format(CoreUtils.getResString(StringResourceIds.match_mail_template), getArguments().getString("personDisplayName"));
        this.mailText.setText(mailText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume(); this sets the error again if the field is blank.
        validateMailText();
    }

	/*---------- listener ----------*/

    @Override
    public void onClick(View v) {
        // Blank text only shows the error on the field; nothing is sent.
        if(validateMailText()) {
            final String userId = getArguments().getString("personId");
            // Passing this as the listener routes the send result to onStatus.
            MatchCommunicator.sendMessage(this, profile, userId, mailText.getText().toString());
        }
    }

	/*---------- convenience ----------*/

    private boolean validateMailText() {
        final String text = mailText.getText().toString();
        boolean isValid = true;

        if(CoreUtils.isBlank(text)) {
            mailText.setError(CoreUtils.getResString(StringResourceIds.mail_text_required));
            isValid = false;
        }

        return isValid;
    }

	/*---------- getter / setter ----------*/

    @Override
    protected String getActionBarTitle() {
        return CoreUtils.getResString(StringResourceIds.btn_contact_mail);
    }

    /*---------- match listener ----------*/

    @Override
    public void onStatus(MatchStatus status) {
        // Any status other than OK is ignored, so the form stays open for another attempt.
        if(status == MatchStatus.OK) {
            try {
                final String userId = getArguments().getString("personId");
                Dao<PersonUserContent, String> dao = MainActivity.getInstance().getDatabaseHelper().getDao(PersonUserContent.class);
                // The lookup id is built by constructing a PersonUserContent from the person id
                // and reading its getId().
                PersonUserContent content = dao.queryForId(new PersonUserContent(userId).getId());
                content.setMailSent(true);
                dao.update(content);
                CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.mail_sent));
            } catch (SQLException e) {
                Log.e(getClass().getSimpleName(), "failed to set mail sent on person", e);
            }

            // This runs even when the database update failed, so the form closes after every OK
            // status. PageBackStack is popped along with the fragment back stack, guarded against
            // being empty, so both stacks stay in step.
            getFragmentManager().popBackStack();
            if(!PageBackStack.isEmpty()) {
                PageBackStack.pop();
            }
        }
    }
}
