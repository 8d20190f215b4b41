/*
 * Chooses what HallListPage opens on tap and which title it uses.
 */
package de.elmenex.messeapp.core.hall;

public enum HallListType {
	EXHIBITORS_LIST, HALLPLAN;
}
