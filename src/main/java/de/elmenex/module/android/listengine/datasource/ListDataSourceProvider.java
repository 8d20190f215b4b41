/*
 * Supplies a ListDataSource for the item type; the provider itself is Serializable.
 */
package de.elmenex.module.android.listengine.datasource;

import java.io.Serializable;

public interface ListDataSourceProvider<T> extends Serializable {
    ListDataSource<T> getDataSource();
}
