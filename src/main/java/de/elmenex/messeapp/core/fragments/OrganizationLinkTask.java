/*
 * Runs on the main thread for an exhibitor clicked in the hall plan, executing an organization
 * link action with the exhibitor id in the hallplan context.
 */
package de.elmenex.messeapp.core.fragments;

import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.messeapp.core.tools.LinkType;

class OrganizationLinkTask implements Runnable {

    final HallplanJsBridge bridge;

    final String link;

    OrganizationLinkTask(HallplanJsBridge bridge, String link) {
        this.bridge = bridge;
        this.link = link;
    }

    @Override
    public void run() {
        ActionHandler.executeAction("hallplan", LinkType.ORGANIZATION_LINK, link);
    }
}
