/*
 * Lists the kinds of item a PageLink can point to.
 */
package de.elmenex.messeapp.core;

public enum PageItemType {

    Image, Hallplan, Menue, Infopage, Pdf, Messetour, PageItem
}
