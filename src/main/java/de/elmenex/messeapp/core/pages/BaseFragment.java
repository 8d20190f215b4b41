package de.elmenex.messeapp.core.pages;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.elmenex.messeapp.core.activities.BaseActivity;

/**
 * ohne option menu
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Set only in onActivityCreated. onPause dereferences it, so onPause needs onActivityCreated
	 * to have run first.
	 */
	protected BaseActivity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Resolved once and kept for the fragment's lifetime.
		activity = BaseActivity.from(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The title comes from the subclass's getActionBarTitle each time onResume runs.
		getActivity().getActionBar().setTitle(getActionBarTitle());
	}

	@Override
	public void onPause() {
		super.onPause();

		// Without a focused view there is no window token, so the keyboard is left as it is.
		final View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	protected abstract String getActionBarTitle();
}
