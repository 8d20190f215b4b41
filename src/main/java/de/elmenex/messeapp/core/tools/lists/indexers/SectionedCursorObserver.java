/*
 * Clears its adapter's sectionsValid flag when the observed cursor changes or is invalidated, so
 * the adapter rebuilds its section tables on its next call.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.DataSetObserver;

class SectionedCursorObserver extends DataSetObserver {
  final SectionedCursorAdapter adapter;

  SectionedCursorObserver(SectionedCursorAdapter sca) {
    super();
    adapter = sca;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    adapter.sectionsValid = false;
  }

  @Override
  public void onInvalidated() {
    super.onInvalidated();
    adapter.sectionsValid = false;
  }
}
