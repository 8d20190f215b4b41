/*
 * Lets callers read and replace a String group key held by an implementer.
 */
package de.elmenex.module.android.listengine.datasource;

public interface GroupKeyAccessor {
    public String getGroupKey();
    public void setGroupKey(String groupKey);
}
