/*
 * Sections a cursor column by single characters: splitting the fixed string yields keys for space,
 * ASCII punctuation, digits and upper-case letters.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;

public class CharacterIndexer extends CursorIndexer {

  public CharacterIndexer(Cursor cursor, String columnName) {
    super(cursor, columnName, buildSections(), "", "");

  }

  private static String[] buildSections() {
    return " !\"#$%&'()*+,-./0123456789:;<=>?ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
  }

}
