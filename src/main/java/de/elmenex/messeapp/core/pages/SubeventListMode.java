/*
 * Time windows a SubeventListPage can list subevents for, each mapped to its own query.
 */
package de.elmenex.messeapp.core.pages;

public enum SubeventListMode {
  WHATS_ON_NOW,
  TODAY,
  CURRENT,
  UPCOMING
}
