/*
 * Notes block of the exhibitor detail screen: it inflates its layout into the given parent, fills
 * an EditText with the exhibitor's stored notes on init, and saves them when the soft keyboard
 * closes. Keyboard state is inferred in onGlobalLayout from the height gap between the drawer
 * layout and its root view, with a 200 dp threshold. Saving writes the text into the user content,
 * turns an empty note into null, refreshes the host's options and updates the record through the
 * host's DAO before sending an analytics event. The layout listener is registered in the
 * constructor and removed by unregisterLayoutListener.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * Notes editor block. It saves the notes when a layout pass detects the keyboard as closed after
 * it was detected as open.
 */
public class ExhibitorNotesPresenter implements ViewTreeObserver.OnGlobalLayoutListener, ExhibitorBlock {

    static final String LOG_TAG = "ExhibitorNotesPresenter";

    /**
	 * Reference to the host {@link Fragment}
	 */
    ExhibitorDetailFragment host;
    View blockView;
	EditText notesEdit;
	
	/************************** KEYBOARD LISTENER **************************/

	private boolean keyboardVisible;
	View rootView;
    private Exhibitor exhibitor;

    public ExhibitorNotesPresenter(Exhibitor exhibitor, LinearLayout parent, ExhibitorDetailFragment host) {
        this.exhibitor = exhibitor;
        this.host = host;
        blockView = CoreUtils.getLayoutInflater().inflate(LayoutIds.exhibitor_detail_block_notes, parent, false);
        // The listener sits on the activity's drawer layout because the keyboard is detected by
        // that view becoming shorter than the window root.
        rootView = this.host.getActivity().findViewById(ViewIds.drawer_layout);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		parent.addView(blockView);
    }

    public View getView() {
        return blockView;
    }

	@Override
	public void init() {
		try {
			// Until this runs, notesEdit is null, and saveNotes then writes nothing.
			bindNotes();
		} catch (Exception e) {
			Log.e(LOG_TAG, "init failed: " + e.getLocalizedMessage());
		}
	}


	/************************** NOTES **************************/

    public void bindNotes() {
		notesEdit = (EditText) this.blockView.findViewById(ViewIds.editTextNotes);
		notesEdit.setText(this.exhibitor.getUserContent().getNotes());
	}
	
	public void clearNotesFocus() {
		notesEdit.clearFocus();
	}

    public void requestNotesFocus() {
        notesEdit.requestFocus();
    }

	private void onKeyboardShown() {
	}
	
	private void saveNotes() {
		if (notesEdit != null) {
            this.exhibitor.getUserContent().setNotes(notesEdit.getText().toString());
            persistNotes();
		}
	}

    /**
     * Persists the notes and sets the note option icon state
     */
    private void persistNotes() {
        // An emptied note is stored as null, so it reads like a note never written; refreshOptions
        // runs after this so the host sees the final value.
        if ("".equals(this.exhibitor.getUserContent().getNotes())) {
            this.exhibitor.getUserContent().setNotes(null);
        }
        this.host.refreshOptions();

        try {
            // A failed update is only logged, and the analytics event is then skipped, but the
            // in-memory notes keep the new text.
            this.host.userContentDao.update(this.exhibitor.getUserContent());
            trackNoteEdit();
        } catch(Exception e) {
            Log.e("ExhibitorDetailPage", "could not update notes");
        }
    }

    private void trackNoteEdit() {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NOTE, "exhibitorDetails_noteFieldEdit",
                "exhibitor_" + this.exhibitor.getName(), 0);
    }

	/** Called when keyboard visibility changed */
	@Override
	public void onGlobalLayout() {
		// Example: root height 1920 dp and drawer height 1200 dp give 720, above 200, so the
		// keyboard counts as open; a later pass with 1900 dp gives 20 and triggers one save.
		int heightDiff = CoreUtils.pxToDp(rootView.getRootView().getHeight()) -
				CoreUtils.pxToDp(rootView.getHeight());
		// Once the flag is set, the first layout pass that finds the keyboard closed clears it and
		// saves.
		if (keyboardVisible) {
			if (heightDiff <= 200) {
				keyboardVisible = false;
				saveNotes();
			}
		} else {
			if(heightDiff>200) {
				keyboardVisible = true;
				onKeyboardShown();
			}
		}
	}
	
	@TargetApi(16)
	public void unregisterLayoutListener() {
		// removeOnGlobalLayoutListener exists only from API 16; older versions use the older
		// method name for the same removal.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
