package de.elmenex.messeapp.core.di.module;

import a.a.d;

import android.support.v4.app.ay;

public final class FragmentManagerFactory implements d<ay> {
    private final LifecycleModule module;

    @Override
    public ay get() {
        return provideFragmentManager();
    }

    public FragmentManagerFactory(LifecycleModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The module returns null while no activity is set or when j() returns null, and this turns
     * that into NullPointerException.
     */
    public ay provideFragmentManager() {
        ay result = this.module.provideFragmentManager();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static d<ay> create(LifecycleModule module) {
        return new FragmentManagerFactory(module);
    }
}
