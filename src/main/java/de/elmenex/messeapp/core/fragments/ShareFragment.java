/*
 * A web content page with a share action. The share context from the arguments supplies the shared
 * text, the page gets a JavaScript bridge, and the title is set on every resume. The share button
 * appears only when a share context was given. ShareResultListener completes the intent once the
 * user picks a target.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.tools.JavascriptBridge;

public class ShareFragment extends WebContentFragment {
	private String shareSubject;
	/**
	 * Package-visible, like shareContext, so ShareResultListener can read it.
	 */
	String pageTitle;
	FlexNaviShareContext shareContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shareContext = (FlexNaviShareContext) this.getArguments().getSerializable("shareContext");
		
		pageTitle = this.getArguments().getString("pageTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setUpWebView(View view) {
		super.setUpWebView(view);
		
		// Page scripts reach this bridge object under the name android.
		webView.addJavascriptInterface(new JavascriptBridge(), "android");
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().getActionBar().setTitle(pageTitle);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Set before the base class call so its menu setup sees the current value.
		showShareButton = shareContext != null;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void setUpShareProvider() {
		shareActionProvider.setShareDataType("text/plain");
		shareActionProvider.setOnShareLaterListener(new ShareResultListener(this));
	}
}
