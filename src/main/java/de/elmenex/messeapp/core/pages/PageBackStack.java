package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.util.Log;

import de.greenrobot.event.EventBus;
import de.elmenex.messeapp.core.events.PagePoppedEvent;
import de.elmenex.messeapp.core.events.PagePushedEvent;
import de.elmenex.messeapp.core.tools.InformationStore;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Process-wide stack of open pages, held in a static field; the top is the page opened last.
 */
public class PageBackStack {

    private static final String TAG = "PageBackStack";

    private static final String ID_STACK_KEY = "pageItemIdStack";

    private static final Stack<BasePage> pages = new Stack<BasePage>();

    private PageBackStack() {

    }

    /**
     * Starts from a copy of the top page's nav context, then merges every page's context into it,
     * bottom of the stack first. An empty stack yields an empty store.
     */
    public static InformationStore getNavContext() {
        InformationStore context;
        if (pages.isEmpty()) {
            context = new InformationStore();
        }
        else {
            context = new InformationStore(pages.peek().getNavContext());
            for (BasePage page : pages) {
                context.mergeMissingFrom(page.getNavContext());
            }
        }
        return context;
    }

    public static int size() {
        return pages.size();
    }

    /**
     * The pushed event is posted before the page is on the stack, so handlers still see the
     * previous top.
     */
    public static void push(BasePage item) {
        Log.d(TAG, "page item pushed to stack: " + item);
        EventBus.getDefault().post(new PagePushedEvent(item));

        // always add the new page on top of the stack
        pages.push(item);
    }

    /**
     * Throws EmptyStackException when empty. The popped event is posted after removal;
     * PageStateStore.onEventMainThread takes this event type to drop the page's state.
     */
    public static BasePage pop() {
        final BasePage pageItem = pages.pop();
        Log.d(TAG, "page item popped from stack: " + pageItem);
        EventBus.getDefault().post(new PagePoppedEvent(pageItem));

        return pageItem;
    }

    public static BasePage peek() {
        return pages.peek();
    }

    public static boolean isEmpty() {
        return pages.isEmpty();
    }

    public static void clear() {
        Log.d(TAG, "page stack cleared");
        pages.clear();
    }

    /**
     * Pages sharing an id share one state entry, and the last one written wins. getStateBundle
     * also writes each page's nav context into its own bundle.
     */
    public static Bundle saveState() {
        Bundle state = new Bundle();
        ArrayList<String> pageItemIds = new ArrayList<String>();

        for (BasePage page : pages) {
            pageItemIds.add(page.getPageId());

            // save each page's state under its id
            state.putBundle(page.getPageId(), page.getStateBundle());
        }

        // save current stack items
        state.putStringArrayList(ID_STACK_KEY, pageItemIds);

        return state;
    }

    /**
     * A null bundle, or one without the id list, leaves the current stack untouched. Otherwise the
     * stack is rebuilt bottom first in saved order. Ids for which restorePage returns null are
     * dropped, so the stack can come back shorter.
     */
    public static void restoreState(Bundle state) {
        if (state != null) {
            ArrayList<String> pageItemIds = state.getStringArrayList(ID_STACK_KEY);
            if (pageItemIds == null) {
                Log.w(TAG, "trying to restore PageBackStack, but found no old stack information");
            } else {
                // load all items in the stack
                pages.clear();
                for (String pageItemId : pageItemIds) {
                    BasePage pageItem = PageManager.restorePage(
                        pageItemId, state.getBundle(pageItemId));

                    if (pageItem != null) {
                        pages.push(pageItem);
                    }
                }
            }
        }
    }
}
