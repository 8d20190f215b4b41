/*
 * Kinds of news feed a NewsPageItem can show; RSS is the only one.
 */
package de.elmenex.messeapp.core.pages;

public enum NewsPageKind {
  RSS_NEWS
}
