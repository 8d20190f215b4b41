/*
 * Collects, depth first, every descendant of a view group whose tag is a String matching a regular
 * expression; the root itself is not tested.
 */
package de.elmenex.messeapp.core.tools;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewTagFinder {

    private ViewTagFinder() {
    }

    public static List<View> findViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                // A group's matching children are added before the group itself.
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && matchesTag(tagObj, tag)) {
                views.add(child);
            }
        }
        return views;
    }

    private static boolean matchesTag(Object tag, String key) {
        if (!(tag instanceof String)) {
            return false;
        }

        final String stringTag = (String) tag;
        // The key is a regex that must match the whole tag: "row_.*" matches "row_3", but "row"
        // does not.
        return stringTag.matches(key);
    }

}
