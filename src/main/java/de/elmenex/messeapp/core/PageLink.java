/*
 * Holds a configured link's label, item type and sort order, together with the AppSettings it
 * belongs to. AppSettings keeps such links in its pageLinks map.
 */
package de.elmenex.messeapp.core;

public class PageLink {
    final AppSettings owner;
    public String label;
    public int order;
    public PageItemType type;

    public PageLink(AppSettings settings, String label, PageItemType type, int order) {
        this.owner = settings;
        this.label = label;
        this.type = type;
        this.order = order;
    }
}
