/*
 * Abstract base for screens. On creation it takes a screen subcomponent from the application
 * component, and on creation and on every resume it passes itself to the lifecycle module's
 * setActivity.
 */
package de.elmenex.messeapp.core.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.di.component.ScreenSubcomponent;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;

import org.androidannotations.annotations.EActivity;

@EActivity
@SuppressWarnings("unused")
public abstract class BaseActivity extends FragmentActivity {
	
    protected ScreenSubcomponent appComponent;

	/**
	 * Casts without checking the type. A fragment hosted by an activity of another type throws
	 * ClassCastException, and a fragment with no activity yields null.
	 */
	public static BaseActivity from(BaseFragment fragment) {
		return (BaseActivity) fragment.getActivity();
	}
		
	public SqliteOpenHelper getDatabaseHelper() {
		return null;
	}
	
	public ScreenSubcomponent getAppComponent() {
	    return appComponent;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This runs after super.onCreate, and getAppComponent returns null until it has run.
        appComponent = CoreApplication.getAppComponent().screenSubcomponent();
        injectMembers();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on resume so that coming back to this screen registers it with the lifecycle
        // module again, after another activity may have done the same.
        injectMembers();
    }

    private void injectMembers(){
        CoreApplication.getAppComponent().lifecycleModule().setActivity(this);

    }
}
