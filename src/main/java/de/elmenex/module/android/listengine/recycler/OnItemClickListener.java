/*
 * Receives the tapped row view and its item; Serializable so it can be stored in fragment
 * arguments.
 */
package de.elmenex.module.android.listengine.recycler;

import android.view.View;

import java.io.Serializable;

public interface OnItemClickListener<T> extends Serializable {

    void onItemClick(View view, T data);
}
