package de.elmenex.messeapp.core.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * WebViewClient für das Anzeigen von Links in WebViews Im Gegensatz zum
 * Standard öffnet dieser WebViewClient Links zu anderen Hosts als dem der Seite
 * selbst. Also auch fremde Websites und Weblinks zu Downloads werden gedownloadet und mit der geeigneten App
 * geöffnet. Pro Instanz dieses WebViewClients kann ein HTTP Auth Login
 * mitgegeben werden. Die Zugangsdaten werden benutzt, wenn eine Seite nach HTTP
 * Auth fragt.
 * 
 */
public class GreedyWebViewClient extends WebViewClient {

    /** Zugangsdaten für HTTP Auth */
    private String username, password;

    /** {@link Context} */
    private Context context;

    /** {@link ProgressDialog} */
    private ProgressDialog progressDialog;

    static final String TAG = "GreedyWebViewClient";

    /**
     * Konstruktor
     */
    public GreedyWebViewClient(Context context) {
        super();
        this.context = context;
    }

    /**
     * Konstruktor
     */
    public GreedyWebViewClient(Context context, String username, String password) {
        super();
        this.context = context;
        this.username = username;
        this.password = password;
    }

    /**
     * Brich den ProgressDialog ab, falls er angezeigt wird
     */
    private void dismissProgressDialog(){
        // The window check skips a dialog that has no window. Nulling the field turns repeated
        // calls from onPageStarted and onPageFinished into no-ops.
        if (progressDialog != null && progressDialog.getWindow() != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Firte eigene Events für bestimmte Link-Schemen ab
     * @param url
     */
    public void handleUrl(String url){
        if (url.startsWith("tel:")){
            CoreUtils.startIntentOnUiThread(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }
        else if (url.startsWith("geo:")){
            // geo links are not handled here
        } else if (url.startsWith("http") && url.trim().toLowerCase().endsWith(".pdf")){
            // if a PDF in a WebView is embedded, download it and open in a PDF-Viewer
            try {
                PdfHelper.getInstance().downloadOrOpenPdf(MainActivity.getInstance(), url);
            } catch (IOException e) {
                Log.e(TAG, "Error downloading embedded PDF:" + e.getLocalizedMessage());
            }
        }
        else if (url.startsWith("mailto:")){
            MailTo mailTo = MailTo.parse(url);
            openEmailTemplate( mailTo.getTo(), mailTo.getCc(), "", mailTo.getSubject(), mailTo.getBody());
        }
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        dismissProgressDialog();
        super.onPageFinished(view, url);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Any dialog left from an earlier load is closed first, so at most one is shown.
        dismissProgressDialog();

        // show a progress dialog while loading external webpages
        if (url.startsWith("http")){
            // Only http and https pages get the dialog. The last two arguments make it
            // indeterminate and cancelable.
            progressDialog = ProgressDialog.show(context, "", CoreUtils.getResString(StringResourceIds.progress_loading_external_webpage), true, true);
            // Lets a PDF link that loads as a page still be handed to the PDF viewer.
            handleUrl(url);
        }
        super.onPageStarted(view, url, favicon);
    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * android.webkit.WebViewClient#onReceivedHttpAuthRequest(android.webkit.
     * WebView, android.webkit.HttpAuthHandler, java.lang.String,
     * java.lang.String)
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
            String hostName, String realmName) {
        // Only a client built with both credentials answers the challenge.
        if (username != null && password != null) {
            handler.proceed(username, password);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, hostName, realmName);
        }
    }

	/*
	 * (non-Javadoc)
     * Fängt Requests mit localhost ab, um JS- und CSS-Quellen bequem lokal zu laden
	 * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
	 */
	@Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (!url.startsWith("http://localhost/"))
			return null;
		String path = url.replace("http://localhost/", "");
    	if (path.contains("?"))
    		path = path.split("\\?")[0];
		// The text after the last dot selects the MIME type. A path with no dot uses the whole
		// path as the suffix.
		String[] urlparts = path.split("\\.");
		String suffix = urlparts[urlparts.length-1];
		String mimeType = getMimeType(suffix);
		
    	try {
			File file = new File(CoreUtils.getFilesPath()+path);
			// Canonical paths resolve "..", so a path such as "../x" that points above the files
			// path is refused.
			if (!isInsideFilesPath(file)) {
				Log.e("Hallplan", "file for url is outside of files path: " + url);
				return null;
			}
			InputStream in = new FileInputStream(file);
    		// The stream is handed to the WebView and is not closed here.
    		return new WebResourceResponse(mimeType, "UTF-8", in);
		} catch (FileNotFoundException e) {
			Log.e("Hallplan", "could not find file for url: " + url, e);
			// returning null is ok
			return null;
		} catch (IOException e) {
			Log.e("Hallplan", "could not resolve file for url: " + url, e);
			return null;
		}
	}

	private static boolean isInsideFilesPath(File file) throws IOException {
		String base = new File(CoreUtils.getFilesPath()).getCanonicalPath();
		// The trailing separator stops a sibling folder such as "files2" from matching the prefix
		// "files".
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Matching is case-sensitive, so "PNG" or any unlisted suffix returns null and no MIME type is
	 * set.
	 */
	private String getMimeType(String suffix) {
		switch (suffix) {
			case "html":
				return "text/html";
			case "svg":
				return "image/svg+xml";
			case "js":
				return "text/javascript";
			case "css":
				return "text/css";
			case "png":
				return "image/png";
			case "jpg":
				return "image/jpeg";
			case "otf":
				return "font/otf";
		}
		return null;
	}


    /**
     * Open an Email-Template
     * @param to comma-separated list of recipient(s)
     * @param cc comma-separated list of cc-recipients(s)
     * @param bcc comma-separated list of bcc-recipient(s)
     * @param subject text of subject of mail
     * @param text body of mail
     */
    public void openEmailTemplate(final String to, final String cc, final String bcc, final String subject, final String text){
        // the intent is started via the main thread handler
        CoreUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "openEmailTemplate(" + to + "," + cc + "," + bcc + "," + subject + "," + text + ")");
                // ACTION_SEND with text/plain offers every app that takes plain-text shares, not
                // only mail apps.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String[] to_addresses = splitAddresses(to);
                String[] cc_addresses = splitAddresses(cc);
                String[] bcc_addresses = splitAddresses(bcc);
                intent.putExtra(Intent.EXTRA_EMAIL, to_addresses);
                intent.putExtra(Intent.EXTRA_CC, cc_addresses);
                intent.putExtra(Intent.EXTRA_BCC, bcc_addresses);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                CoreUtils.startIntentOnUiThread(intent);
            }
        });
    }

    /**
     * Splits on commas and trims each entry, so "a@x, b@y," and "a@x,b@y" both give {"a@x", "b@y"}.
     * Null or empty input gives a one-element array holding "", never an empty array.
     */
    final String[] splitAddresses(String to){
        if (to ==null || "".equals(to)){
            return new String[]{""};
        }
        String[] to_adr = to.split(",");
        for (int i = 0; i < to_adr.length; i++){
            to_adr[i] = to_adr[i].trim();
        }
        return to_adr;
    }

}
