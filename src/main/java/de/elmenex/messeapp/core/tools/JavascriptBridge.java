/*
 * Exposes methods to JavaScript in a WebView that navigate within the app, open PDFs, URLs or mail
 * templates. Calls from JavaScript arrive on a background thread, so most methods post their work
 * to the main handler rather than acting directly; mytaxi is the exception and runs on the calling
 * thread. The navigation methods forward to ActionHandler.executeAction with the source
 * "infoPage", a LinkType and the id and context the page passed.
 */
package de.elmenex.messeapp.core.tools;

import android.util.Log;
import android.webkit.JavascriptInterface;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;

import java.io.IOException;

public class JavascriptBridge {

	private static final String TAG = "JavascriptBridge";
	/**
	 * JavaScript name for this bridge; pages reach its methods through a global object of this
	 * name once it is registered on a WebView.
	 */
	public static final String JAVASCRIPT_BRIDGE_NAME = "android";
	
	@JavascriptInterface
	public void openLocalPdf(final String filename, final String pageId) {

		Log.d(TAG, "openLocalPdf empfangen! " + "filename: " + filename);
		
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				try {
                    // Both analytics calls run before the open attempt, so they are recorded even
                    // when opening the PDF fails.
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.OPEN_URL, "infoPage_" + pageId, "url_" + filename, 0l);
					Log.d(TAG, "openLocalPdf(" + filename +")");
                    AnalyticsTracker.getInstance().trackScreen("/pdf/" + filename);
					String url = "file:///android_asset/pdfs/" + filename;
					PdfHelper.getInstance().downloadOrOpenPdf(MainActivity.getInstance(), url);
                }
                catch (IOException e) {
                    // PdfHelper throws IOException when no external cache directory is available;
                    // the user then sees a short toast with the filename.
                    Log.e(TAG, "Failed to opnen Pdf per Javascript-Link:" + filename +" :" + e.getLocalizedMessage());
                    CoreUtils.showShortToast("File not found: " + filename);
				}			
			}
		});
	}
	
	@JavascriptInterface
	public void navigateTo(final String id, final String context){
		Log.d(TAG, "navigateTo empfangen! " + "pageId: " + id);
		CoreUtils.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.PAGE_LINK, id, context);
			}
		});
	}

    /**
     * Like navigateTo for stands, but timestamp is passed on to ActionHandler as an extra
     * argument.
     */
    @JavascriptInterface
    public void navigateToHallplanAndMarkStand(final String standId, final String context, final String timestamp){
        CoreUtils.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                ActionHandler.executeAction("infoPage", LinkType.STAND_LINK, standId, context, timestamp);
            }
        });
    }

	@JavascriptInterface
	public void navigateToExhibitor(final String id, final String context) {
		CoreUtils.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.ORGANIZATION_LINK, id, context);
			}
		});
	}

	@JavascriptInterface
	public void navigateToExhibitorCategory(final String id, final String context) {
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.ORGANIZATION_CATEGROY_LINK, id, context);
			}
		});
	}

	@JavascriptInterface
	public void navigateToEvent(final String id, final String context) {
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.EVENT_LINK, id, context);
			}
		});
	}

	@JavascriptInterface
	public void navigateToEventCategory(final String id, final String context) {
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.EVENT_CATEGORY_LINK, id, context);
			}
		});
	}

	@JavascriptInterface
	public void navigateToSubevent(final String id, final String context){
		CoreUtils.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.EVENTDATE_LINK, id, context);
			}
		});	
	}
	
	@JavascriptInterface
	public void navigateToSubeventCategory(final String id, final String context){
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.EVENTDATE_CATEGORY_LINK, id, context);
			}
		});
	}
	
	@JavascriptInterface
	public void navigateToCustomEntityCategory(final String id, final String context){
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.CUSTOMENTITY_CATEGORY_LINK, id, context);
			}
		});
	}
	
	@JavascriptInterface
	public void navigateToHallplan(final String id, final String context){
		CoreUtils.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.HALL_LINK, id, context);
			}
		});
	}
	
	/**
	 * Runs directly on the JavaScript call thread; MytaxiLauncher builds the signed URL and
	 * CoreUtils.openUrl opens it.
	 */
	@JavascriptInterface
	public void mytaxi(){
		AnalyticsTracker.getInstance().trackPath(ApiPath.MYTAXI);
		MytaxiLauncher.getInstance().openMytaxi(MainActivity.getInstance());
	}
	
	/**
	 * Overload for pages that also pass a context; the context is dropped and the two-argument
	 * form does the work.
	 */
	@JavascriptInterface
	public void openExternURL(final String id, final String context, final String url){
	    openExternURL(id, url);
	}
	
    @JavascriptInterface
    public void openExternURL(final String id, final String url){
        CoreUtils.getMainHandler().post(new Runnable() {
            
            @Override
            public void run() {
                // The url is passed as the link target and id goes last, the same order executeURL
                // uses.
                ActionHandler.executeAction("infoPage", LinkType.URL, url, id);
            }
        });
    }
	
	/**
	 * The address lists arrive as single strings and are passed to ActionHandler as given, without
	 * splitting.
	 */
	@JavascriptInterface
	public void openEmailTemplate(final String to, final String cc, final String bcc, final String sub, final String mssg){
		CoreUtils.getMainHandler().post(new Runnable() {
            
            @Override
            public void run() {
                ActionHandler.executeAction("infoPage", LinkType.SEND_MAIL, to, cc, bcc, sub, mssg);
            }
        });
	}

	/**
	 * Does the same as the two-argument openExternURL, under a different JavaScript name.
	 */
	@JavascriptInterface
	public void executeURL(final String id, final String url){
		CoreUtils.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				ActionHandler.executeAction("infoPage", LinkType.URL, url, id);
			}
		});
	}
}
