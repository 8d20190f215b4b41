/*
 * Fills the per-function lists of PersonFunctionsPresenter for one person. createQuery builds, for
 * a given function id, the list settings of exhibitors linked to this person with that function,
 * and fillEntries hands such settings to the fragment's shared listHelper, which binds them into
 * the given list view.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import android.widget.LinearLayout;

import de.elmenex.messeapp.core.fragments.exhibitor.PersonFunctionsPresenter;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
 * Shows, per person function, the exhibitors linked to the person
 */
public class PersonExhibitorListsPresenter extends PersonFunctionsPresenter {

    private final PersonDetailFragment fragment;

    private final Person person;

    public PersonExhibitorListsPresenter(Person person, LinearLayout parent, PersonDetailFragment fragment)
    {
        super(parent);
        this.person = person;
        this.fragment = fragment;
    }

    @Override
    protected void fillEntries(ListSettings listSettings, LinearLayout list) {
        fragment.listHelper.createAdapter(listSettings, list, fragment);
    }

    @Override
    protected ListSettings createQuery(String functionId) {
        return ListQueries.exhibitorsByPersonFunction(person.getId(), functionId, null);
    }
}
