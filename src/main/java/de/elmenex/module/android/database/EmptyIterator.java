/*
 * Gives ReadOnlyDbHelper.iterator a result to hand back when the helper is not initialized or the
 * query throws, so callers can loop and close without a null check; the loop methods report the
 * end at once and the positioning methods answer null.
 */
package de.elmenex.module.android.database;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.NoSuchElementException;

/**
 * Iterator over no rows, returned when a query cannot run. Closing it does nothing.
 */
public class EmptyIterator<T> implements CloseableIterator<T> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public T next() {
        // hasNext is always false, so reaching here breaks the Iterator contract, which requires
        // this exception.
        throw new NoSuchElementException();
    }

    @Override
    public void close() throws SQLException {
    }

    @Override
    public void closeQuietly() {
    }

    @Override
    public DatabaseResults getRawResults() {
        // There is no cursor behind this iterator, so code that casts the raw results must check
        // for null.
        return null;
    }

    @Override
    public void moveToNext() {
    }

    @Override
    public T first() throws SQLException {
        return null;
    }

    @Override
    public T previous() throws SQLException {
        return null;
    }

    @Override
    public T current() throws SQLException {
        return null;
    }

    @Override
    public T nextThrow() throws SQLException {
        // Returns null at the end instead of throwing, unlike next().
        return null;
    }

    @Override
    public T moveRelative(int offset) throws SQLException {
        return null;
    }
}
