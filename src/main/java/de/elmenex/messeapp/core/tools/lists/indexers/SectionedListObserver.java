/*
 * Marks its SectionedListAdapter's section tables stale on any change or invalidation of the
 * observed cursor; the adapter rebuilds them when next asked.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.DataSetObserver;

class SectionedListObserver extends DataSetObserver {
  final SectionedListAdapter adapter;

  SectionedListObserver(SectionedListAdapter sca) {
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
