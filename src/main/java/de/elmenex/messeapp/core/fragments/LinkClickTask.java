/*
 * Runs on the main thread for a link clicked in the hall plan: link is parsed into a link type,
 * and that action then runs with param in the hallplan context.
 */
package de.elmenex.messeapp.core.fragments;

import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.messeapp.core.tools.LinkType;

class LinkClickTask implements Runnable {

    final HallplanJsBridge bridge;

    final String param;

    final String link;

    LinkClickTask(HallplanJsBridge bridge, String link, String param) {
        this.bridge = bridge;
        this.link = link;
        this.param = param;
    }

    @Override
    public void run() {
        LinkType linkType = ActionHandler.parseActionType(link);
        ActionHandler.executeAction("hallplan", linkType, param);
    }
}
