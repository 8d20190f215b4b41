/*
 * Module for the screen child graph. It declares no provide methods, so it contributes no
 * bindings.
 */
package de.elmenex.messeapp.core.di.module;

@dagger.Module
public class ScreenModule {
}
