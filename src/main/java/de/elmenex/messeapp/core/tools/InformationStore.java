/*
 * Keeps string settings, keyed by InformationKey or plain strings, in an Android Bundle, and
 * records every key that was set in usedKeys. toBundle writes usedKeys into the bundle under a
 * reserved key, and the Bundle constructor reads it back, so a store survives a save and restore
 * round trip. Merging walks only the other store's usedKeys, so keys the other store did not
 * record are never merged.
 */
package de.elmenex.messeapp.core.tools;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InformationStore {
    	
	protected Set<String> usedKeys = new HashSet<String>();
	
	Bundle bundle = new Bundle();
	
	private static final String BUNDLE_KEY_USED_KEYS 	= "bundle_key_for_used_information_keys";
	
	@SuppressWarnings("all")
	@Override
	public Object clone() throws CloneNotSupportedException {	
		return copy();
	}
	

	public InformationStore(){

	}
	
	/**
	 * A null bundle leaves an empty store; otherwise the mappings are copied first, so later puts
	 * do not change the caller's Bundle.
	 */
	public InformationStore(Bundle bundle){
		if (bundle != null){
			this.bundle = new Bundle(bundle);
			ArrayList<String> usedKeys = this.bundle.getStringArrayList(BUNDLE_KEY_USED_KEYS);
			if (usedKeys != null){
				this.usedKeys.addAll(usedKeys);
			}
		}
	}
		
	public InformationStore(InformationStore other){
		this.bundle = new Bundle(other.bundle);
		this.usedKeys.addAll(other.usedKeys);
	}
	
	/**
	 * Returns the internal bundle itself, not a copy, so later setValue calls also show up in the
	 * returned object.
	 */
	public Bundle toBundle(){
		ArrayList<String> tmpList = new ArrayList<String>();
		tmpList.addAll(usedKeys);
		bundle.putStringArrayList(BUNDLE_KEY_USED_KEYS, tmpList);
		return bundle;
	}
	
	public InformationStore copy(){
		return new InformationStore(this);
	}
		
	public void clear(){
		bundle.clear();
		usedKeys.clear();
	}
		
	public void setValue(InformationKey key, String value){
		usedKeys.add(key.key);
		bundle.putString(key.key, value);
	}
	
	public void setState(InformationKey key, SwitchState value){
		this.setValue(key, value.value);
	}
	
	public boolean matchesState(InformationKey informationKey, SwitchState switchState) {
		String value = bundle.getString(informationKey.key);
		// A missing key never matches, so DEFAULT only matches when "-1" was stored explicitly.
		if (value != null && value.equals(switchState.value)){
			return true;
		}
		return false;
	}
	
	public boolean hasValue(InformationKey key){
		return hasKey(key.key);
	}
	
	/**
	 * A key stored with a null value counts as absent here, so setValue(key, null) leaves hasValue
	 * false.
	 */
	public boolean hasKey(String key){
		return bundle.getString(key) != null;
	}

	public String getValue(InformationKey key){
		return getValueByKey(key.key);
	}
	
	public String getValueByKey(String key){
		return bundle.getString(key);
	}

	/**
	 * Copies only keys that lack a non-null value here, so existing values win; mergeFrom below
	 * overwrites them instead.
	 */
	public void mergeMissingFrom(InformationStore other) {
		for (String key : other.usedKeys){
			if (!this.hasKey(key)) {
				String value = other.getValueByKey(key);
				usedKeys.add(key);
				bundle.putString(key, value);
			}
		}
	}
	
	public void mergeFrom(InformationStore other) {
		for (String key : other.usedKeys){
			String value = other.getValueByKey(key);
			usedKeys.add(key);
			bundle.putString(key, value);
		}
	}
}
