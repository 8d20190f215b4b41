/*
 * Callback handed to the login request in BasePage.showPage when access is not yet allowed. It
 * keeps the page, the container id and the back-stack flag. When the login result arrives, it
 * passes them to showPageOrFinish, which either opens the page or finishes the activity if the
 * back stack is empty.
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.match.ResultCallback;

final class PageShowAction implements ResultCallback {

    private final BasePage page;
    private final int containerId;
    private final boolean clearBackStackBefore;

    private PageShowAction(BasePage page, int containerId, boolean clearBackStackBefore) {
        this.page = page;
        this.containerId = containerId;
        this.clearBackStackBefore = clearBackStackBefore;
    }

    public static ResultCallback create(BasePage page, int containerId, boolean clearBackStackBefore) {
        return new PageShowAction(page, containerId, clearBackStackBefore);
    }

    private static ResultCallback createAlternate(BasePage page, int containerId, boolean clearBackStackBefore) {
        return new PageShowAction(page, containerId, clearBackStackBefore);
    }

    @Override
    public void onResult(boolean isAccessAllowed) {
        page.showPageOrFinish(containerId, clearBackStackBefore, isAccessAllowed);
    }
}
