/*
 * Reads the current activity from a LifecycleModule on every get() and turns a null into
 * NullPointerException.
 */
package de.elmenex.messeapp.core.di.module;

import dagger.internal.Factory;

import de.elmenex.messeapp.core.activities.BaseActivity;

public final class ActivityFactory implements Factory<BaseActivity> {
  private final LifecycleModule module;

  @Override
  public BaseActivity get() {
    return provideActivity();
  }

  public ActivityFactory(LifecycleModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Throws until setActivity has received a non-null activity, and throws again after it is reset
   * to null. The result is never cached.
   */
  public BaseActivity provideActivity() {
    BaseActivity result = this.module.provideActivity();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<BaseActivity> create(LifecycleModule module) {
    return new ActivityFactory(module);
  }
}
