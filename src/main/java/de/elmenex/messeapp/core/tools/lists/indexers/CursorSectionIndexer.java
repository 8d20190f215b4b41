package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;
import android.widget.SectionIndexer;

/**
 * Additionally to the SectionIndexer it has a method to set a cursor.
 * This allows easy update of the cursor for the index, if the cursor
 * has a new or changed content.
 */
 public interface CursorSectionIndexer extends SectionIndexer {

   /**
    * Called on every cursor change, possibly with null; implementations should rebuild their
    * sections for the new cursor.
    */
   public void setCursor(Cursor newCursor);

}
