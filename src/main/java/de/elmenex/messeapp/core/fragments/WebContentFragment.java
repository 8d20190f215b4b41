package de.elmenex.messeapp.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.MenuIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.pages.RssPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.GreedyWebViewClient;
import de.velvalix.dynamicshareactionprovider.library.DynamicShareActionProvider;
import de.velvalix.dynamicshareactionprovider.library.ShareErrorType;
import de.velvalix.dynamicshareactionprovider.library.ShareIntentListener;

/**
 * Shows a web page in the app: the "url" argument, or the link of the news entry passed as
 * "rssNewsEntry". With "showShareButton" the action bar offers to share the page's title and
 * address.
 */
public class WebContentFragment extends Fragment {

	private static final String LOG_TAG = "WebContentFragment";

	protected WebView webView;
	protected boolean showShareButton;
	protected DynamicShareActionProvider shareActionProvider;

	private String url;
	private String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		showShareButton = args.getBoolean(RssPageItem.SHOW_SHARE_BUTTON);
		RssNewsEntry rssNewsEntry = (RssNewsEntry) args.getSerializable(RssPageItem.RSS_NEWS_ENTRY);
		if (rssNewsEntry != null) {
			url = rssNewsEntry.getLink();
			title = rssNewsEntry.getTitle();
		} else {
			url = args.getString(RssPageItem.URL);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.info_page, container, false);
		setUpWebView(view);
		return view;
	}

	protected void setUpWebView(View view) {
		webView = (WebView) view.findViewById(ViewIds.info_WebView);
		CoreUtils.configureWebView(webView, "utf-8");
		webView.setWebViewClient(new GreedyWebViewClient(getActivity()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A recreated fragment continues on the page it showed, with its history.
		if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		// Only a news entry brings a title; subclasses set their own.
		if (title != null) {
			getActivity().getActionBar().setTitle(title);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Also called after onDestroyView, when there is no web view left to save.
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (showShareButton) {
			inflater.inflate(MenuIds.share, menu);
			shareActionProvider = (DynamicShareActionProvider) menu.findItem(ViewIds.menu_item_share).getActionProvider();
			setUpShareProvider();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Shares the page title (when known) as subject and the page address as text.
	 */
	protected void setUpShareProvider() {
		shareActionProvider.setShareDataType("text/plain");
		shareActionProvider.setOnShareLaterListener(new ShareIntentListener() {
			@Override
			public void onIntentReady(Intent intent) {
				if (title != null) {
					intent.putExtra(Intent.EXTRA_SUBJECT, title);
				}
				intent.putExtra(Intent.EXTRA_TEXT, url);
				startShareIntent(intent);
			}

			@Override
			public void onError(ShareErrorType errorType) {
				Log.i(LOG_TAG, "share error: " + errorType);
				if (errorType == ShareErrorType.NO_APP_TO_SHARE) {
					CoreUtils.showToastRes(StringResourceIds.share_no_app_found, Toast.LENGTH_LONG);
				}
			}
		});
	}

	void startShareIntent(Intent intent) {
		startActivity(intent);
	}
}
