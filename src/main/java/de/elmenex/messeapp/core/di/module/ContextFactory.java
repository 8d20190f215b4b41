/*
 * Returns the CoreApplication held by a LifecycleModule on each get(); the tracker factory
 * receives the application context this way.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import de.elmenex.messeapp.core.CoreApplication;

public final class ContextFactory implements Factory<CoreApplication> {
  private final LifecycleModule module;

  @Override
  public CoreApplication get() {
    return provideContext();
  }

  public ContextFactory(LifecycleModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A LifecycleModule built with a null context fails here. The failure appears on the first
   * tracker() call, not when the component is built.
   */
  public CoreApplication provideContext() {
    CoreApplication result = this.module.provideContext();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CoreApplication> create(LifecycleModule module) {
    return new ContextFactory(module);
  }
}
