/*
 * Application-scoped registry that holds three things for each page: its list component, its state
 * bundle and its nav context, keyed by the page object. BasePage fills all three when it is
 * constructed and reads them back through the getters. Entries are dropped only when a popped page
 * is no longer known to PageManager.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;

import de.greenrobot.event.EventBus;
import de.elmenex.messeapp.core.di.component.ListComponent;
import de.elmenex.messeapp.core.di.scope.ApplicationScope;
import de.elmenex.messeapp.core.events.PagePoppedEvent;
import de.elmenex.messeapp.core.tools.InformationStore;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ApplicationScope
public class PageStateStore {


    private Map<BasePage, ListComponent> registrations = new HashMap<BasePage, ListComponent>();
    private Map<BasePage, Bundle> bundles = new HashMap<BasePage, Bundle>();
    private Map<BasePage, InformationStore> navContexts = new HashMap<BasePage, InformationStore>();

    @Inject
    public PageStateStore() {
        // Registering with EventBus is what routes the PagePoppedEvent that PageBackStack.pop
        // posts to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    public void setRegistration(BasePage page, ListComponent registration) {
        registrations.put(page, registration);
    }

    public ListComponent getRegistration(BasePage page) {
        return registrations.get(page);
    }

    public void setStateBundle(BasePage page, Bundle stateBundle) {
        bundles.put(page, stateBundle);
    }

    public Bundle getStateBundle(BasePage page) {
        return bundles.get(page);
    }

    public void setNavContext(BasePage page, InformationStore navContext) {
        navContexts.put(page, navContext);
    }

    public InformationStore getNavContext(BasePage page) {
        return navContexts.get(page);
    }

    /**
     * The page id is read from the state bundle before any removal. All three entries are removed
     * only when PageManager returns null for that id. A popped page that PageManager still returns
     * keeps its component, bundle and nav context.
     */
    public void onEventMainThread(PagePoppedEvent pagePoppedEvent) {
        BasePage page = pagePoppedEvent.getPage();
        if(PageManager.getPage(page.getPageId()) == null) {
            registrations.remove(page);
            bundles.remove(page);
            navContexts.remove(page);
        }
    }
}
