/*
 * Wraps SimpleCursorAdapter rows in a list where each section from a CursorSectionIndexer is
 * preceded by a header row. rebuildSections turns the indexer's per-row sections into three
 * tables: the section ids present, the number of headers before each one, and each header's list
 * position. The position-based methods map list positions back to cursor rows through these
 * tables. A DataSetObserver on the cursor clears sectionsValid, and each call rebuilds the tables
 * while it is false. Sections named by a single space get the toplist heading and their own row
 * background.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.elmenex.messeapp.core.ColorIds;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cursor adapter that inserts a header row in front of every section.
 */
@Deprecated
public class SectionedCursorAdapter extends SimpleCursorAdapter
  implements SectionIndexer {

  private final static int TYPE_ITEM = 0;
  private final static int TYPE_HEADER = 1;
  private final static int TYPE_SPARE = 2;

  private final CursorSectionIndexer sectionIndexer;
  private final LayoutInflater inflater;

// sectionsValid is deliberately NOT private!
  // still need to (explicitly) set it false
  // on cursor swap below
  boolean sectionsValid = false;
  /**
   * The cursor the section tables are computed from; bindCursor keeps cursorObserver registered on
   * this cursor alone.
   */
  private Cursor cursor = null;
  private DataSetObserver cursorObserver = new SectionedCursorObserver(this);

  /**
   * Keyed by section id; after rebuilding, it holds the list position of each section's header.
   */
  private Map<Integer, Integer> sectionPositions;
  /**
   * Section id to the number of headers before it, which is also how far that section's rows are
   * shifted.
   */
  private Map<Integer, Integer> sectionOffsets;
  /**
   * The section ids present in the cursor, in ascending order.
   */
  private int[] sectionStarts;

  public SectionedCursorAdapter(final Context ctx,
                                final int layoutResource,
                                final Cursor cursor,
                                final String[] from,
                                final int[] to,
                                final String indexColumnName,
                                final CursorSectionIndexer indexer) {
    super(ctx, layoutResource, cursor, from, to);

    this.sectionIndexer = indexer;
    this.inflater = LayoutInflater.from(ctx);

    // The indexer is not handed this cursor here; it keeps whatever cursor it was built with.
    bindCursor(cursor);
    rebuildSections();
  }

  public void rebuildSections() {
    // need to great some helper data structures
    sectionPositions = new TreeMap<Integer, Integer>();
    sectionOffsets = new HashMap<Integer, Integer>();

    if (cursor != null && !cursor.isClosed()) {
      // Walking the rows backwards leaves each section mapped to its first row. Indexer sections
      // [0,0,1,3,3] give {0:0, 1:2, 3:3}, offsets {0:0, 1:1, 3:2} and header positions {0:0, 1:3,
      // 3:5}.
      for (int pos = cursor.getCount() - 1; pos >= 0; pos--) {
        sectionPositions.put(
            sectionIndexer.getSectionForPosition(pos),
            pos);
      }
      sectionStarts = new int[sectionPositions.keySet().size()];
      int index = 0;
      for (Integer secStart : sectionPositions.keySet()) {
        sectionOffsets.put(secStart, index);
        sectionStarts[index] = secStart;
        index++;
      }
      for (Integer secStart : sectionPositions.keySet()) {
        sectionPositions.put(secStart,
            sectionPositions.get(secStart) + sectionOffsets.get(secStart));
      }
      // Stays false when there is no open cursor, so the next call tries again.
      sectionsValid = true;
    }
  }

  @Override
  public int getCount() {
    if (!sectionsValid) {
      rebuildSections();
    }
    // Rows plus one header per section: 5 rows in 3 sections give 8.
    return cursor != null && !cursor.isClosed() && super.getCount() != 0
        ? super.getCount() + sectionStarts.length
        : 0;
  }

  @Override
  public Object getItem(int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    // Headers yield null. A row's cursor position is its list position minus the headers before it
    // minus its own header: list position 6 in section 3 maps to row 6 - 2 - 1 = 3.
    return !cursor.isClosed() && getItemViewType(position) == TYPE_ITEM
        ? super.getItem(
        position -
            sectionOffsets.get(getSectionForPosition(position)) -
            1)
        : null;
  }

  @Override
  public long getItemId(int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    return cursor.isClosed()
        ? 0
        : super.getItemId(
        position -
            sectionOffsets.get(getSectionForPosition(position)) -
            1);
  }

  @Override
  public int getPositionForSection(int section) {
    if (!sectionsValid) {
      rebuildSections();
    }
    int firstCursorPosition = 0;
    if (cursor != null && !cursor.isClosed()) {
      // A section with no rows resolves to the header of the next larger section present, or to
      // getCount when none follows.
      if (!sectionOffsets.containsKey(section)) {
        int index = 0;
        int numsections = sectionStarts.length;
        while (index<numsections && section>sectionStarts[index]) {
          index++;
        }
        if (index == numsections) {
          firstCursorPosition = getCount();
        } else {
          int cursor_position = sectionIndexer.getPositionForSection(sectionStarts[index]);
          firstCursorPosition = cursor_position + sectionOffsets.get(sectionStarts[index]);
        }
      } else {
        // The indexer's start row for the section plus the headers before it.
        int cursor_position = sectionIndexer.getPositionForSection(section);
        firstCursorPosition = cursor_position + sectionOffsets.get(section);
      }
    }
    return firstCursorPosition;
  }

  @Override
  public int getSectionForPosition(int pos) {
    if (!sectionsValid) {
      rebuildSections();
    }
    int section = 0;
    if (cursor != null && !cursor.isClosed()) {
      int nsec = sectionStarts.length;
      int loc = 0;
      // Finds the last header at or below pos; positions before the first header count as the
      // first section. With headers at 0, 3 and 5, position 4 gives section 1.
      for (; loc<nsec; loc++) {
        if (pos >= sectionPositions.get(sectionStarts[loc])) {
          continue;
        }
        break;
      }
      loc = loc==0 || loc>nsec ? 1 : loc;
      section = sectionStarts[loc - 1];
    }
    return section;
  }

  @Override
  public Object[] getSections() {
    // delegate to sectionIndexer
    return sectionIndexer.getSections();
  }

  @Override
  public int getItemViewType(final int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    // A position is a header exactly when it equals the header position of its own section.
    return !cursor.isClosed()
        ? position == getPositionForSection(getSectionForPosition(position))
        ? TYPE_HEADER
        : TYPE_ITEM
        : TYPE_ITEM;
  }

  @Override
  public int getViewTypeCount() {
    // Matches TYPE_ITEM and TYPE_HEADER, so recycled views only come back for rows of the same
    // type.
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (!sectionsValid) {
      rebuildSections();
    }
    if (cursor.isClosed()) {
      return super.getView(position, convertView, parent);
    }

    int curSecId = getSectionForPosition(position);
    // A section named by a single space marks the toplist group, which gets its own heading and
    // row background.
    boolean totl = ((String) getSections()[curSecId]).equals(" ");
    int type = getItemViewType(position);
    if (type == TYPE_HEADER) {
      if (convertView == null) {
        // A header view is inflated only when none is recycled.
        convertView = inflater.inflate(LayoutIds.categoryheader, parent, false);
      }
      String secName = (String) getSections()[getSectionForPosition(position)];
      if (totl) {
        secName = CoreUtils.getResString(StringResourceIds.toplist_heading);
      }
      ((TextView) convertView.findViewById(ViewIds.categoryheader)).setText(secName);
    } else {
      // The row is passed down with its cursor position, so the parent binds the matching record.
      convertView =
          super.getView(
              position -
                  sectionOffsets.get(getSectionForPosition(position)) -
                  1,
              convertView, parent);
      // Styling is skipped without notice when the row layout lacks that view or it is not a
      // LinearLayout.
      try {
        LinearLayout ll = (LinearLayout) convertView.findViewById(ViewIds.llExhibitorListItem);
        if (totl) {  // our field has a different style
          ll.setBackgroundColor(CoreUtils.getResColor(ColorIds.listitem_totl_bg));
        } else {
          ll.setBackgroundResource(DrawableIds.listitem_flat);
        }
      } catch (Throwable t) {
      }
    }

    return (convertView);
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Headers are disabled, so the list has to ask isEnabled for each position.
    return (false);
  }

  @Override
  public boolean isEnabled(int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    return !cursor.isClosed()
        ? (getItemViewType(position) != TYPE_HEADER)
        : false;
  }

  @Override
  public void changeCursor(Cursor cursor) {
    // The observer moves first, the indexer gets the new cursor, and the rebuild runs last so that
    // it reads the new data.
    bindCursor(cursor);
    sectionIndexer.setCursor(cursor);
    super.changeCursor(cursor);
    sectionsValid = false;
    rebuildSections();
  }

  private void bindCursor(Cursor cursor) {
    if (this.cursor != null) {
      this.cursor.unregisterDataSetObserver(cursorObserver);
    }
    this.cursor = cursor;
    if (this.cursor != null) {
      this.cursor.registerDataSetObserver(cursorObserver);
    }
  }
}
