package de.elmenex.messeapp.core.events;

import de.elmenex.messeapp.core.pages.BasePage;

/**
 * Posted by PageBackStack.push before the page is put on the stack.
 */
public class PagePushedEvent {

    private final BasePage page;

    public PagePushedEvent(BasePage page) {
        this.page = page;
    }
}
