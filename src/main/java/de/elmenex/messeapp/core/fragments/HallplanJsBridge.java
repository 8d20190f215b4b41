/*
 * Receives calls from the hall plan page's scripts through the WebView JavaScript interface. These
 * calls arrive on a WebView thread, so each handler that acts posts a task to the main handler,
 * and the tasks reach the fragment through the hallFragment field. targetChanged only logs.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import de.elmenex.messeapp.core.tools.CoreUtils;

class HallplanJsBridge {

    final HallFragment hallFragment;

    HallplanJsBridge(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }

    @JavascriptInterface
    public void linkClicked(String type, final String value) {
        Handler uiHandler = CoreUtils.getMainHandler();
        uiHandler.post(new LinkClickTask(this, type, value));
    }

    @JavascriptInterface
    public void targetNotExist(String target) {
        Log.w("HallActivity", "target not exist: " + target);
        Handler uiHandler = CoreUtils.getMainHandler();
        uiHandler.post(new BackNavigationTask(this));
    }

    @JavascriptInterface
    public void targetChanged(String from, String to) {
        Log.i("HallActivity", "target changed from " + from + " to " + to);
    }

    @JavascriptInterface
    public void exhibitorClicked(String exhibitorId) {
        Handler uiHandler = CoreUtils.getMainHandler();
        uiHandler.post(new OrganizationLinkTask(this, exhibitorId));
    }

    @JavascriptInterface
    public void standClicked(final String standId) {
        Handler uiHandler = CoreUtils.getMainHandler();
        uiHandler.post(new StandClickTask(this, standId));
    }
}
