/*
 * Returns the LifecycleModule it wraps, through that module's provideLifecycleModule. This lets
 * AppComponent.lifecycleModule() give callers the same module that built the graph.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

public final class LifecycleModuleFactory implements Factory<LifecycleModule> {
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
     * With LifecycleModule's own method, which returns this, the null check never fails.
     */
    public LifecycleModule provideLifecycleModule() {
        LifecycleModule result = this.module.provideLifecycleModule();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<LifecycleModule> create(LifecycleModule module) {
        return new LifecycleModuleFactory(module);
    }
}
