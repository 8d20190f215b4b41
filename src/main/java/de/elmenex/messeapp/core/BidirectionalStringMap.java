package de.elmenex.messeapp.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * a bidirectional String map with convenient access to key values pairs in both
 * directions
 */
public class BidirectionalStringMap {

	protected Map<String, String> forward = null;
	protected Map<String, String> reverse = null;

	public BidirectionalStringMap() {
		forward = new HashMap<>();
		reverse = new HashMap<>();
	}

	/**
	 * If two keys share a value, reverse keeps only the last key put. Putting a key again also
	 * leaves its old value still mapped to it in reverse.
	 */
	protected void put(String key, String value) {
		forward.put(key, value);
		reverse.put(value, key);
	}

	public Set<String> keys() {
		return forward.keySet();
	}

	public String getForward(String key) {
		return forward.get(key);
	}

	public String getReverse(String value) {
		return reverse.get(value);
	}

}
