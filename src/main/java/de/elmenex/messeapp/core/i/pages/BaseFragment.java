package de.elmenex.messeapp.core.i.pages;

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
	 * Set only in d. L dereferences it, so L needs d to have run first.
	 */
	protected BaseActivity activity;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);

		// Resolved once and kept for the fragment's lifetime.
		activity = BaseActivity.from(this);
	}

	@Override
	public void K() {
		super.K();

		// The title comes from the subclass's getTitle2 each time K runs.
		r().getActionBar().setTitle(getTitle2());
	}

	@Override
	public void L() {
		super.L();

		// Without a focused view there is no window token, so the keyboard is left as it is.
		final View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	protected abstract String getTitle2();
}
