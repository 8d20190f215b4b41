/*
 * Base class for person lists: tapping any person opens a PersonPageItem for that person's id,
 * while subclasses such as PersonListPage supply the data source.
 */
package de.elmenex.messeapp.core.person;

import android.view.View;

import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.pages.PersonPageItem;
import de.elmenex.messeapp.core.pages.SearchableListPage;

public abstract class PersonItemPage extends SearchableListPage<Person> {
	private static final long serialVersionUID = 6526865493051811838L;

	public PersonItemPage(String title, boolean searchable) {
		super(title, searchable);
	}

	@Override
	public void onItemClick(View v, Person item) {
		new PersonPageItem(item.getId()).showInContentFrame();
	}
}
