/*
 * Activity-scoped child graph built on ScreenModule. It declares no accessors, so it hands nothing
 * out to callers.
 */
package de.elmenex.messeapp.core.di.component;

import dagger.Subcomponent;

import de.elmenex.messeapp.core.di.module.ScreenModule;
import de.elmenex.messeapp.core.di.scope.ActivityScope;

@Subcomponent(modules = { ScreenModule.class })
@ActivityScope
public interface ScreenSubcomponent {
}
