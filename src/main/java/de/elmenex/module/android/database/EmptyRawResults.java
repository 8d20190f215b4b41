/*
 * GenericRawResults implementation with zero columns and no rows. getResults, getFirstResult and
 * both iterator methods return null rather than empty values, so callers must check for null
 * before iterating; close does nothing.
 */
package de.elmenex.module.android.database;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class EmptyRawResults<T> implements GenericRawResults<T> {
    @Override
    public int getNumberColumns() {
        return 0;
    }

    @Override
    public String[] getColumnNames() {
        return new String[0];
    }

    @Override
    public List<T> getResults() throws SQLException {
        return null;
    }

    @Override
    public T getFirstResult() throws SQLException {
        return null;
    }

    @Override
    public void close() throws SQLException {

    }

    @Override
    public CloseableIterator<T> closeableIterator() {
        return null;
    }

    @Override
    public Iterator<T> iterator() {
        return null;
    }
}
