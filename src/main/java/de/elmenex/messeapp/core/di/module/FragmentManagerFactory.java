package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import android.support.v4.app.FragmentManager;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
    private final LifecycleModule module;

    @Override
    public FragmentManager get() {
        return provideFragmentManager();
    }

    public FragmentManagerFactory(LifecycleModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The module returns null while no activity is set or when getSupportFragmentManager() returns
     * null, and this turns that into NullPointerException.
     */
    public FragmentManager provideFragmentManager() {
        FragmentManager result = this.module.provideFragmentManager();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<FragmentManager> create(LifecycleModule module) {
        return new FragmentManagerFactory(module);
    }
}
