/*
 * Builds a CompositeViewBinder from the integer binder codes held in ListSettings, creating one
 * new binder per code in the given order. Because the composite stops at the first binder that
 * returns true, the order of the codes decides which binder wins for a view.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ViewBinderForge {
    private static final String TAG = "ViewBinderForge";

    public static CompositeViewBinder forSettings(ListSettings listSettings) {
        return forIds(listSettings.getUiBinderIds());
    }

    private static CompositeViewBinder forIds(int[] ids) {
		CompositeViewBinder result = new CompositeViewBinder();
		// A null array yields an empty composite, which returns false for every view. Repeated
		// codes create separate instances, so each DateViewBinder keeps its own pending start
		// time.
		if (ids != null) {
			for (int id : ids) {
				result.addBinder(forId(id));
			}			
		}

		return result;
	}

    private static ViewBinder forId(int id) {
        ViewBinder viewBinder = null;

        ViewBinderType type = ViewBinderType.fromCode(id);
        switch (type) {
            case MINIICON:
                viewBinder = new MiniiconViewBinder();
                break;
            case DATE:
                viewBinder = new DateViewBinder();
                break;
            case HIDE_EMPTY_FIELDS:
                viewBinder = new EmptyFieldsViewBinder();
                break;
            case SPECIAL_FAIR:
                viewBinder = new SpecialFairViewBinder();
                break;
            case CATEGORY_COUNTER:
                viewBinder = new CategoryCounterViewBinder();
                break;
            case LINEBREAK:
                viewBinder = new LineBreakViewBinder();
                break;
            case RSS_NEWS:
                viewBinder = new RssNewsViewBinder();
                break;
            case CUSTOM:
                viewBinder = AppSettings.getInstance().createListAdapter();
                break;
            // Reached by UNKNOWN and also by DUMMY, which has no case of its own here. Both log a
            // warning and get a DummyViewBinder.
            default:
                Log.w(TAG, "findBinderById: ignoring unknown Viewbinder: " + id);
                viewBinder = new DummyViewBinder();
                break;
        }

        return viewBinder;
    }

}
