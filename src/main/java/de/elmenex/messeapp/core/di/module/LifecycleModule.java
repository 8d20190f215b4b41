package de.elmenex.messeapp.core.di.module;

import android.support.v4.app.ay;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.activities.BaseActivity;

@a.e
public class LifecycleModule {
    /**
     * Not checked on construction; a null value makes ContextFactory throw later.
     */
    private CoreApplication context;
    private BaseActivity activity;

    public LifecycleModule(CoreApplication context) {
        this.context = context;
    }

    /**
     * Until this gets a non-null activity, ActivityFactory and FragmentManagerFactory throw
     * NullPointerException.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @a.f
    LifecycleModule provideLifecycleModule() {
        return this;
    }

    @a.f
    CoreApplication provideContext() {
        return context;
    }

    @a.f
    BaseActivity provideActivity() {
        return activity;
    }

    // null as long as no activity has been set
    @a.f
    ay provideFragmentManager() {
        return activity == null ? null : activity.j();
    }
}
