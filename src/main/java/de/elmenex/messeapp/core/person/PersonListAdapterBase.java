/*
 * Concrete PersonListAdapter that adds only a null empty-list text.
 */
package de.elmenex.messeapp.core.person;

public class PersonListAdapterBase extends PersonListAdapter {
	protected PersonListAdapterBase(boolean searchable) {
		super(searchable);
	}

	@Override
	public String getEmptyText() {
		return null;
	}
}
