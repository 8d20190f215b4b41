/*
 * Holds a section header row, whose root view is a TextView, and shows the section name in it.
 */
package de.elmenex.module.android.listengine.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    final SectionAdapter adapter;

    public SectionHeaderViewHolder(SectionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bindTitle(String title) {
        ((TextView) itemView).setText(title);
    }
}
