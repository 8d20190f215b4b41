/*
 * Feeds a RecyclerView from a list data source through a sliding window of three pages, optionally
 * split into sections with header rows. Positions are mapped through the counter's per-section
 * counts to item indices or headers. Binding an item first moves the window if the index has left
 * the middle page, then reads the item from the window. reset, called on creation and on each new
 * query, reloads the window and the counter and refreshes the fragment's progress and empty
 * indicator.
 */
package de.elmenex.module.android.listengine.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.elmenex.module.android.listengine.LayoutResources;
import de.elmenex.module.android.listengine.datasource.ListCounter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SectionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTitleProvider {

    private static final String TAG = "RecyclerView";

    private static final int VIEW_TYPE_SECTION_HEADER = 0;

    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * The window holds up to three pages of this size and is reloaded when binding leaves the
     * middle one.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * The window; element 0 stands for index pageOffset, and leading nulls pad it when pageOffset
     * is negative.
     */
    List<T> items;

    /**
     * True when the last window load returned any row; it drives the empty indicator.
     */
    boolean hasMore;

    /**
     * -1 means the count must be read again from the counter; reset sets it.
     */
    private int cachedItemCount;

    private ListCounter sectionInfo;

    /**
     * Index of the window's first slot; the middle page starts at pageOffset + PAGE_SIZE, and the
     * value may be below zero near the top.
     */
    private int pageOffset;

    private boolean itemsClickable;

    private String query;

    RecyclerListFragment<T> fragment;

    public SectionAdapter(RecyclerListFragment<T> fragment) {
        this.fragment = fragment;
        fragment.setEmptyText(fragment.getDataManager().getTitle());
        reset();
    }

    public void setItemsClickable(boolean itemsClickable) {
        this.itemsClickable = itemsClickable;
    }

    public void setQuery(String query) {
        this.query = query;
        reset();
    }

    public boolean hasSections() {
        return sectionInfo != null && sectionInfo.names != null && sectionInfo.names.size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_SECTION_HEADER) {
            TextView header = (TextView) LayoutInflater.from(fragment.getActivity())
                    .inflate(LayoutResources.item_section_header, parent, false);
            holder = new SectionHeaderViewHolder(this, header);
        } else {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(fragment.getDataManager().getItemLayoutId(), parent, false);
            if (itemsClickable) {
                applyItemBackground(view);
            }
            holder = new ItemViewHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null index marks a section header.
        Integer index = itemIndexFor(position);
        if (index == null) {
            int sectionIndex = sectionIndexOf(position);
            String sectionName = sectionInfo.names.get(sectionIndex);
            ((SectionHeaderViewHolder) holder).bindTitle(sectionName);
        } else {
            loadWindowAround(index);
            ((ItemViewHolder) holder).bindItem(getItem(index));
        }
    }

    @Override
    public int getItemCount() {
        if (cachedItemCount == -1) {
            cachedItemCount = sectionInfo == null ? 0 : sectionInfo.count();
        }
        return cachedItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        Integer index = itemIndexFor(position);
        return index == null ? VIEW_TYPE_SECTION_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public String getItemTitle(int position) {
        int sectionIndex = sectionIndexOf(position);
        // Gives an empty title where no section is found, such as in an unsectioned list.
        return sectionIndex < 0 ? "" : sectionInfo.names.get(sectionIndex);
    }

    /**
     * With section counts [2, 3], section 1 starts after 2 items and 1 header, at position 3;
     * without counts each section starts at its own index.
     */
    int sectionStartPosition(int sectionIndex) {
        if (sectionInfo.extraCounts != null) {
            int current = 0;
            int offset = 0;
            for (int count : sectionInfo.extraCounts) {
                if (offset == sectionIndex) {
                    return current + offset;
                }
                current += count;
                offset += 1;
            }
            return -1;
        }
        return sectionIndex;
    }

    /**
     * Finds the section whose header and items cover the position: with counts [2, 3], position 3
     * is not below 0+2+1 but is below 2+3+2, giving 1. Without counts, or past the end, it gives
     * -1.
     */
    int sectionIndexOf(int position) {
        if (sectionInfo.extraCounts != null) {
            int current = 0;
            int offset = 0;
            for (int count : sectionInfo.extraCounts) {
                offset += 1;
                if (current + count + offset > position) {
                    return offset - 1;
                }
                current += count;
            }
            return -1;
        }
        return -1;
    }

    /**
     * Each section takes one header position plus its items. With counts [2, 3], positions 0 and 3
     * are headers (null), 1 and 2 give items 0 and 1, 4 to 6 give items 2 to 4, and 7 gives -1.
     */
    Integer itemIndexFor(int position) {
        if (sectionInfo.extraCounts != null) {
            int current = 0;
            for (int i = 0; i < sectionInfo.extraCounts.size(); i++) {
                if (current == position) {
                    return null;
                }
                current += sectionInfo.extraCounts.get(i) + 1;
                if (current > position) {
                    return position - i - 1;
                }
            }
            return -1;
        }
        return position;
    }

    /**
     * Indices outside the loaded window and padded slots yield null.
     */
    T getItem(int index) {
        // Index 30 with pageOffset -50 reads slot 80 of the window.
        final int offset = index - pageOffset;
        T item = offset >= 0 && offset < items.size() ? items.get(offset) : null;
        if (item == null) {
            Log.e("ListView", "no item found for index " + offset);
        }
        return item;
    }

    // reloads the window when the index leaves its middle page
    synchronized void loadWindowAround(Integer index) {
        // An index in [pageOffset + PAGE_SIZE, pageOffset + 2 * PAGE_SIZE) needs no reload and
        // returns below.
        final int min = pageOffset + PAGE_SIZE * 2;
        final int max = pageOffset + PAGE_SIZE;
        if ((index != null && (index >= min || index < max))
                || index == null) {
            if (index != null) {
                // Centres the index's page: with pageOffset 0, index 120 gives pageOffset 50, so
                // indices 50 to 199 load and 120 sits in the middle page 100 to 149.
                pageOffset = (index - (index % PAGE_SIZE)) - PAGE_SIZE;
            } else {
                // Without an index, as in reset from 0, the window shifts back one page to -50 and
                // covers indices 0 to 99 behind 50 null slots.
                pageOffset = pageOffset - PAGE_SIZE;
            }
        } else if (index != null) {
            return;
        }
        try {
            loadWindow();
        } catch (SQLException e) {
            Log.e(TAG, "failed to get data from database", e);
        }
    }

    private void reset() {
        // The counts and the window are read synchronously here, so the progress indicator shows
        // around them.
        fragment.setProgressVisibility(View.VISIBLE);
        // Forces getItemCount to read the new counter's total.
        cachedItemCount = -1;
        pageOffset = 0;
        loadWindowAround((Integer) null);
        try {
            sectionInfo = fragment.getDataManager().getCounter();
        } catch (SQLException e) {
            Log.e(TAG, "failed to get section information", e);
        }
        fragment.setProgressVisibility(View.GONE);
        fragment.setEmptyIndicatorVisible(!hasMore);
    }

    private void loadWindow() throws SQLException {
        // Slots below zero are not queried: pageOffset -50 asks for 100 rows from offset 0, and
        // the first 50 slots are nulls.
        final int offset = pageOffset >= 0 ? pageOffset : 0;
        final int num = pageOffset >= 0 ? PAGE_SIZE * 3 : (pageOffset + PAGE_SIZE * 3);
        items = new ArrayList<>();
        padWithNulls();
        List<T> subList = fragment.getDataManager().loadItems(offset, num, query);
        items.addAll(subList);
        hasMore = !subList.isEmpty();
    }

    private void padWithNulls() {
        // One null per slot below index 0, so a window slot always equals index - pageOffset.
        for (int i = pageOffset; i < 0; i++) {
            items.add(null);
        }
    }

    private void applyItemBackground(View view) {
        final int backgroundResId = fragment.getDataManager().getItemBackgroundResId();
        // A resource id of zero or less leaves the layout's own background.
        if (backgroundResId > 0) {
            view.setBackgroundResource(backgroundResId);
        }
        view.setClickable(true);
    }
}
