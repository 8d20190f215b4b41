/*
 * Lets a fragment take the back key; returning true means it was handled.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.KeyEvent;

public interface KeyHandler {
    public boolean onBackKey(int keyCode, KeyEvent event);
}
