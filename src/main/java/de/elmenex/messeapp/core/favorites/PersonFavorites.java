/*
 * Builds the favorites-section page for favorite persons. Title and empty-message flag go straight
 * to PersonItemPage, the data source is a PersonFavoriteList built with the searchable flag, and
 * tracking uses the "person" key of the favorite-list template.
 */
package de.elmenex.messeapp.core.favorites;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.person.PersonItemPage;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * extended PersonItemPage for Section: favorites.
 * use createDataSource to implement custom SQL column select, where and order clauses
 */
public class PersonFavorites extends PersonItemPage {
    public PersonFavorites(String title, boolean hideEmptyMessage) {
        super(title, hideEmptyMessage);
    }

    @Override
    @NonNull
    public ListDataSource<Person> createDataSource() {
        return new PersonFavoriteList(this.searchable);
    }

    @Override
    protected String getTrackingName() {
        return StringUtils.formatString(ApiPath.FAVORITE_LIST_TEMPLATE.toString(), "person");
    }
}
