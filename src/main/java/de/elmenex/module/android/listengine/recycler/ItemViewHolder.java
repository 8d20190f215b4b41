/*
 * Holds one item row and binds an item to it through the owning fragment's data source.
 */
package de.elmenex.module.android.listengine.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {

    final SectionAdapter adapter;

    public ItemViewHolder(SectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bindItem(Object item) {
        // Null items, from padded or unloaded slots, leave the recycled view as it was last bound.
        if (item != null) {
            adapter.fragment.getDataManager().bindView(itemView, item);
        }
    }
}
