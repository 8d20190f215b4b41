/*
 * Holds the BasePage given at construction and returns it unchanged.
 */
package de.elmenex.messeapp.core.holder;

import de.elmenex.messeapp.core.pages.BasePage;

public class ModuleComponentHolder {
  private BasePage component;

  public ModuleComponentHolder(BasePage component) {
    this.component = component;
  }

  public BasePage getComponent() {
    return component;
  }
}
