/*
 * Puts a header row before each section of a CursorListAdapter's rows, with the sections supplied
 * by a CursorSectionIndexer. For each section id present, rebuildSections works out its first row,
 * the number of headers before it, and the resulting header position. getCount, getItem,
 * getItemId, getView and the SectionIndexer methods translate list positions to cursor rows
 * through those tables. bindCursor moves the adapter's observer and hands the indexer the same
 * cursor on every bind. The observer only clears sectionsValid, which each call checks before
 * reading the tables. A section named by a single space is styled as the toplist.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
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
import de.elmenex.messeapp.core.tools.lists.CursorListAdapter;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cursor list adapter that inserts a header row in front of every section.
 */
public class SectionedListAdapter extends CursorListAdapter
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
  private Cursor cursor = null;
  private DataSetObserver cursorObserver = new SectionedListObserver(this);

  private Map<Integer, Integer> sectionPositions;
  private Map<Integer, Integer> sectionOffsets;
  private int[] sectionStarts;


  public SectionedListAdapter(final Context ctx,
                              final ListSettings listSettings,
                              final Cursor cursor,
                              final CursorSectionIndexer indexer,
                              boolean registerContentObserver) {

    // The row layout and the column-to-view mapping come from listSettings.
    super(ctx, listSettings.getListItemLayoutId(), cursor, listSettings.getUiMappingFrom(), listSettings.getUiMappingTo(), 2, registerContentObserver);

    this.sectionIndexer = indexer;
    this.inflater = LayoutInflater.from(ctx);

    // This also gives the indexer this cursor, so both work out sections from the same rows.
    bindCursor(cursor);
    rebuildSections();
  }

  public void rebuildSections() {
    // need to great some helper data structures
    sectionPositions = new TreeMap<Integer, Integer>();
    sectionOffsets = new HashMap<Integer, Integer>();

    if (cursor != null && !cursor.isClosed()) {
      // Walking backwards leaves each section mapped to its first row. Indexer sections [0,1,1,2]
      // for four rows give {0:0, 1:1, 2:3}, offsets {0:0, 1:1, 2:2} and headers at 0, 2 and 5.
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
      // Stays false without an open cursor, so later calls keep trying.
      sectionsValid = true;
    }
  }

  @Override
  public int getCount() {
    if (!sectionsValid) {
      rebuildSections();
    }
    // Four rows in three sections give 7; an empty cursor gives no headers either.
    return cursor != null && !cursor.isClosed() && super.getCount() != 0
        ? super.getCount() + sectionStarts.length
        : 0;
  }

  @Override
  public Object getItem(int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    // Position 6 lies in section 2 with offset 2, so it reads row 6 - 2 - 1 = 3; headers return
    // null.
    return cursor != null && !cursor.isClosed() && getItemViewType(position) == TYPE_ITEM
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
    return cursor != null  && !cursor.isClosed()
        ? super.getItemId(positionAsId(position))
        : 0;
  }

  @Override
  public int positionAsId(int position) {
    if (sectionOffsets != null) {
      Integer offset = sectionOffsets.get(getSectionForPosition(position));
      if (offset != null)
        return (position - offset - 1);
    }
    return position;
  }

  @Override
  public int getPositionForSection(int section) {
    if (!sectionsValid) {
      rebuildSections();
    }
    int firstCursorPosition = 0;
    if (cursor != null && !cursor.isClosed()) {
      // A section with no rows resolves to the next larger section's header, or to getCount when
      // none follows.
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
        // The indexer's start row for the section plus the number of headers before it.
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
    // Without any section present the result is 0.
    if (cursor != null && !cursor.isClosed() && sectionStarts.length != 0) {
      int nsec = sectionStarts.length;
      int loc = 0;
      // With headers at 0, 2 and 5, position 3 stops at 5 and yields section 1; positions before
      // the first header count as the first section.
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
    // A header is the one position that equals its own section's header position.
    return cursor != null && !cursor.isClosed()
        ? position == getPositionForSection(getSectionForPosition(position))
        ? TYPE_HEADER
        : TYPE_ITEM
        : TYPE_ITEM;
  }

  @Override
  public int getViewTypeCount() {
    // Two types, header and row, so recycled views only return to rows of the same kind.
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (!sectionsValid) {
      rebuildSections();
    }
    if (cursor == null || cursor.isClosed()) {
      return super.getView(position, convertView, parent);
    }

    int type = getItemViewType(position);

    int curSecId = getSectionForPosition(position);
    // The section id indexes the indexer's names; a single space marks the toplist group.
    String secName = (String) getSections()[curSecId];
    boolean totl = secName.equals(" ");

    if (type == TYPE_HEADER) {
      if (convertView == null) {
        // A header view is inflated only when none is recycled.
        convertView = inflater.inflate(LayoutIds.categoryheader, parent, false);
      }
      String txt = secName;
      if (totl) {
        txt = CoreUtils.getResString(StringResourceIds.toplist_heading);
      }
      ((TextView) convertView.findViewById(ViewIds.categoryheader)).setText(txt);
    } else {
      // Passes the row's cursor position down, so the parent binds the matching record.
      convertView =
          super.getView(
              position -
                  sectionOffsets.get(getSectionForPosition(position)) -
                  1,
              convertView, parent);
      // Styling is skipped without notice when the layout lacks that view or it is not a
      // LinearLayout.
      try {
        LinearLayout ll = (LinearLayout)convertView.findViewById(ViewIds.llExhibitorListItem);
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
    // Headers are disabled, so the list checks isEnabled for each position.
    return (false);
  }

  @Override
  public boolean isEnabled(int position) {
    if (!sectionsValid) {
      rebuildSections();
    }
    return (cursor != null && !cursor.isClosed()) ?
        (getItemViewType(position) != TYPE_HEADER) :
        false;
  }

  @Override
  public void changeCursor(Cursor cursor) {
    // Rebinding first also hands the indexer the new cursor before the sections are rebuilt.
    bindCursor(cursor);
    super.changeCursor(cursor);
    sectionsValid = false;
    rebuildSections();
  }

  // Returns the previously bound cursor
  @Override
  public Cursor swapCursor(Cursor cursor) {
    // super.swapCursor's result is returned: the adapter's cursor before the swap, or null when it
    // is the same one. changeCursor closes it, so it is not closed here.
    bindCursor(cursor);
    Cursor curs = super.swapCursor(cursor);
    // The tables are marked stale and rebuilt for the new cursor before the old one is returned.
    sectionsValid = false;
    rebuildSections();
    return curs;
  }

  /**
   * Keeps cursorObserver on the current cursor only, then points the indexer at that cursor; for a
   * CursorIndexer this also recomputes its section starts.
   */
  private void bindCursor(Cursor cursor) {
    if (this.cursor != null) {
      this.cursor.unregisterDataSetObserver(cursorObserver);
    }
    this.cursor = cursor;
    if (this.cursor != null) {
      this.cursor.registerDataSetObserver(cursorObserver);
    }
    sectionIndexer.setCursor(this.cursor);
  }


}
