package de.elmenex.messeapp.core.events;

import de.elmenex.messeapp.core.pages.BasePage;

/**
 * Posted by PageBackStack.pop after the page has left the stack.
 */
public class PagePoppedEvent {

    private final BasePage page;

    public PagePoppedEvent(BasePage page) {
        this.page = page;
    }

    public BasePage getPage() {
        return page;
    }
}
