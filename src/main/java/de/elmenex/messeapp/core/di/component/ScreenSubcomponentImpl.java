/*
 * Holds a parent reference and its own ScreenModule. Construction does no wiring beyond that,
 * since setup() is empty.
 */
package de.elmenex.messeapp.core.di.component;

import de.elmenex.messeapp.core.di.module.ScreenModule;

final class ScreenSubcomponentImpl implements ScreenSubcomponent {
  private final ScreenModule screenModule;

  final AppComponentImpl appComponent;

  ScreenSubcomponentImpl(AppComponentImpl appComponent) {
    this.appComponent = appComponent;

    // Each child gets a fresh module, because the parent creates a new ScreenSubcomponentImpl on
    // every call.
    this.screenModule = new ScreenModule();

    setup();
  }

  private void setup() {}
}
