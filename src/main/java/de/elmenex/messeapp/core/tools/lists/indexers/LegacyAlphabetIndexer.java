/*
 * Lets the platform AlphabetIndexer serve as a CursorSectionIndexer; its inherited public
 * setCursor fulfils the interface.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

@Deprecated
public class LegacyAlphabetIndexer extends AlphabetIndexer implements CursorSectionIndexer {

  public LegacyAlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
    super(cursor, sortedColumnIndex, alphabet);
  }
}
