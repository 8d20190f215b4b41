/*
 * Holds the application and the current activity for the graph. The activity can be changed
 * through setActivity. Each provide method reads the fields at call time, so providers that are
 * not scoped see every change. The module also hands itself out, so the graph can expose it.
 */
package de.elmenex.messeapp.core.di.module;

import android.support.v4.app.FragmentManager;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.activities.BaseActivity;

@dagger.Module
public class LifecycleModule {
    private CoreApplication context;
    private BaseActivity activity;

    public LifecycleModule(CoreApplication context) {
        this.context = context;
    }

    /**
     * Accepts null; after that, activity() and any FragmentManager request throw
     * NullPointerException in their factories.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @dagger.Provides
    LifecycleModule provideLifecycleModule() {
        return this;
    }

    @dagger.Provides
    CoreApplication provideContext() {
        return context;
    }

    @dagger.Provides
    BaseActivity provideActivity() {
        return activity;
    }

    // null as long as no activity has been set
    @dagger.Provides
    FragmentManager provideFragmentManager() {
        return activity == null ? null : activity.getSupportFragmentManager();
    }
}
