package de.elmenex.messeapp.core.di.module;

import a.a.d;

public final class LifecycleModuleFactory implements d<LifecycleModule> {
    private final LifecycleModule module;

    @Override
    public LifecycleModule get() {
        return provideLifecycleModule();
    }

    public LifecycleModuleFactory(LifecycleModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Returns the same LifecycleModule it was created with, since the module's provider method
     * returns this.
     */
    public LifecycleModule provideLifecycleModule() {
        LifecycleModule result = this.module.provideLifecycleModule();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static d<LifecycleModule> create(LifecycleModule module) {
        return new LifecycleModuleFactory(module);
    }
}
