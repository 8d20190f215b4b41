/*
 * Splits the rows of a cursor sorted on one column into sections that start at given string keys.
 * The constructor sorts the keys, shifts them up by one and puts the suffix in slot 0 as a
 * catch-all for rows before the first key; setCursor then registers this object as the cursor's
 * observer and computes the sections. buildSections records where each key's section starts and
 * compacts that into sectionNames and sectionPositions, which the SectionIndexer methods read. A
 * data change only clears sectionBoundaries, and the next getter call rebuilds.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Arrays;

public class CursorIndexer extends DataSetObserver
    implements CursorSectionIndexer {

  /**
   * Start row of the first section and the fallback result for a section number out of range.
   */
  private static final int SPARE_VALUE = 0;
  Cursor cursor;
  String columnName;
  String[] sectionKeys;
  String[] sectionLabels;
  /**
   * One start row per key slot; null marks the tables stale, which each getter checks before
   * reading.
   */
  int[] sectionBoundaries;
  /**
   * Parallel to sectionNames: the start row of each section kept.
   */
  int[] sectionPositions;
  String[] sectionNames;

  String suffix = "";
  String prefix = "";

  public CursorIndexer(Cursor cursor, String columnName, String[] sectionKeys, String prefix, String suffix) {
    this.columnName = columnName;
    if (prefix != null) this.prefix = prefix;
    if (suffix != null) this.suffix = suffix;
    // Without keys there is one section at row 0 labelled prefix plus suffix; no cursor is
    // attached, and sectionBoundaries is non-null, so the getters never rebuild.
    if (sectionKeys == null || sectionKeys.length == 0) {
      this.sectionKeys = new String[0];
      sectionLabels = new String[0];
      sectionBoundaries = new int[0];
      sectionPositions = new int[]{SPARE_VALUE};
      sectionNames = new String[]{this.prefix + this.suffix};
    } else {
      // Sorts the caller's array in place; buildSections only moves forward through the keys, so
      // the cursor rows must sort the same way.
      Arrays.sort(sectionKeys);
      this.sectionKeys = new String[sectionKeys.length + 1];
      sectionLabels = new String[sectionKeys.length + 1];
      for (int i = 0; i < sectionKeys.length; i++) {
        this.sectionKeys[i + 1] = sectionKeys[i];
        // Only labels carry the prefix and a space, and only when the prefix is non-empty; the
        // keys stay bare.
        if (prefix == null || "".equals(prefix)) {
          sectionLabels[i + 1] = sectionKeys[i];
        } else {
          sectionLabels[i + 1] = prefix + " " + sectionKeys[i];
        }
      }
      this.sectionKeys[0] = suffix;
      sectionLabels[0]=prefix + suffix;
      setCursor(cursor);
    }
  }

  public int getPositionForSection(int section) {
    if (sectionBoundaries == null) buildSections();
    if (section >= 0 && section < sectionPositions.length) {
      return sectionPositions[section];
    }
    return SPARE_VALUE;
  }

  /**
   * Counts the section starts at or below position and returns that count minus one: with starts
   * [0, 2], position 1 gives 0 and position 5 gives 1.
   */
  public int getSectionForPosition(int position) {
    if (sectionBoundaries == null) buildSections();
    int sectionId = SPARE_VALUE;
    if (sectionPositions.length != 0) {
      int currentPos = SPARE_VALUE;
      for (int sectPos : sectionPositions) {
        if (sectPos > position) {
          return currentPos - 1;
        } else {
          currentPos++;
        }
      }
      return sectionPositions.length - 1;
    }
    return sectionId;
  }

  public Object[] getSections() {
    if (sectionBoundaries == null) buildSections();
    return sectionNames;
  }

  public void setCursor(Cursor cursor) {
    if (this.cursor != null) {
      this.cursor.unregisterDataSetObserver(this);
    }
    this.cursor = cursor;
    if (cursor != null) {
      this.cursor.registerDataSetObserver(this);
      buildSections();
    }
  }

  private void buildSections() {
    // With no keys, the single-section tables from the constructor stay as they are.
    if (sectionKeys.length < 1) return;
    sectionBoundaries = new int[sectionKeys.length];

    // no data :(
    if (cursor == null || cursor.isClosed()) return;

    int columnIndex = cursor.getColumnIndexOrThrow(columnName);
    int sectionIndex = 0;
    String column;
    sectionBoundaries[0] = SPARE_VALUE;
    sectionIndex++;
    // Each row moves sectionIndex past every key at or below its value and records this row as
    // those keys' start; null values move nothing. Keys "",A,B,C and rows apple, avocado, cherry
    // give boundaries [0,0,2,2].
    while (cursor.moveToNext()) {
      int position = cursor.getPosition();
      column = cursor.getString(columnIndex);

      // We expect section keys to be in ascending
      // order as the cursor items increase
      while (column != null && (!isLastSection(sectionIndex - 1)) &&
          isSectionKeyAtOrBefore(column, sectionIndex)) {
        sectionIndex = recordBoundary(position, sectionIndex);
      }
    }

    // fill remaining sections boundaries
    while (sectionIndex < sectionKeys.length) {
      // Keys that no row reached get Integer.MAX_VALUE as their start.
      sectionBoundaries[sectionIndex] = Integer.MAX_VALUE;
      sectionIndex++;
    }

    // Build the sectionPosition and sectionName arrays
    ArrayList<Integer> positions = new ArrayList<Integer>();
    // A slot is kept only when its start is below the next slot's, so it holds rows; the last slot
    // is always appended. Boundaries [0,0,2,2] keep slots 1 and 3 with positions [0,2];
    // [0,0,MAX,MAX] keeps the same slots with positions [0,MAX].
    int lastEnd = sectionBoundaries[0];
    int nextStart;
    for (int i = 1; i < sectionBoundaries.length; i++) {
      nextStart = sectionBoundaries[i];
      if (lastEnd < nextStart) positions.add(i - 1);
      lastEnd = nextStart;
    }

    // positions[] holds the section labels/key indexes
    positions.add(sectionBoundaries.length - 1);

    // sectionNames is delivered to getSections()
    // must be a string array (labels, not keys)
    sectionNames = new String[positions.size()];
    sectionPositions = new int[positions.size()];
    int ofs = 0;
    for (Integer p : positions) {
      sectionNames[ofs] = sectionLabels[p];
      sectionPositions[ofs] = sectionBoundaries[p];
      ofs++;
    }

  }

  private boolean isSectionKeyAtOrBefore(String column, int sectionIndex) {
    // Case-insensitive; a compareTo result below 1 means the key sorts at or before the value.
    int compareResult = sectionKeys[sectionIndex].toLowerCase().compareTo(column.toLowerCase());
    return compareResult < 1;
  }

  /**
   * buildSections passes sectionIndex - 1, so its loop stops once every slot has been recorded.
   */
  private boolean isLastSection(int sectionIndex) {
    return (sectionIndex + 1) >= sectionKeys.length;
  }

  private int recordBoundary(int position, int sectionIndex) {
    sectionBoundaries[sectionIndex] = position;
    sectionIndex += 1;
    return sectionIndex;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    // Only marks the tables stale; the rebuild waits for the next getter call.
    sectionBoundaries = null;
  }

  @Override
  public void onInvalidated() {
    super.onInvalidated();
    sectionBoundaries = null;
  }
}
