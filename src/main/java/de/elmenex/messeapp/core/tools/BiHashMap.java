package de.elmenex.messeapp.core.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * HashMap that can also be read backwards, from a value to its key.
 */
public class BiHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 2969384153721180542L;

    /**
     * Returns the key the value is mapped to, or null when no key maps to it. If several keys
     * share the value, any one of them is returned.
     */
    public K getKeyForValue(V value) {
        for (Map.Entry<K, V> entry : entrySet()) {
            V entryValue = entry.getValue();
            if (value == null ? entryValue == null : value.equals(entryValue)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
