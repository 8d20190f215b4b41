/*
 * Collects the two modules that AppComponentImpl reads during initialization. lifecycleModule must
 * be supplied before build(), while appModule falls back to a new AppModule.
 */
package de.elmenex.messeapp.core.di.component;

import de.elmenex.messeapp.core.di.module.AppModule;
import de.elmenex.messeapp.core.di.module.LifecycleModule;

public final class AppComponentBuilder {
    AppModule appModule;

    LifecycleModule lifecycleModule;

    /**
     * Package-private, so callers obtain a builder through AppComponentImpl.builder().
     */
    AppComponentBuilder() {}

    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // No default is possible here because LifecycleModule can only be constructed with a
      // CoreApplication.
      if (lifecycleModule == null) {
        throw new IllegalStateException("lifecycleModule must be set");
      }
      return new AppComponentImpl(this);
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public AppComponentBuilder lifecycleModule(LifecycleModule lifecycleModule) {
      if (lifecycleModule == null) {
        throw new NullPointerException("lifecycleModule");
      }
      this.lifecycleModule = lifecycleModule;
      return this;
    }
  }
