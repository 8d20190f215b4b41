/*
 * Holds the BasePage given at construction and returns it unchanged.
 */
package de.elmenex.messeapp.core.holder;

import de.elmenex.messeapp.core.pages.BasePage;

public class AppComponentHolder {
  private BasePage component;

  public AppComponentHolder(BasePage component) {
    this.component = component;
  }

  public BasePage getComponent() {
    return component;
  }
}
