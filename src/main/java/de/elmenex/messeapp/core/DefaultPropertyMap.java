/*
 * Seeds the default property map with five fixed pairs, each linking a German field name to a
 * generic PropertyN name.
 */
package de.elmenex.messeapp.core;

public class DefaultPropertyMap extends BidirectionalStringMap{
	public DefaultPropertyMap() {
		super();

		this.put("name", "Property1");
		this.put("hersteller", "Property2"); // manufacturer
		this.put("aussteller", "Property3"); // exhibitor
		this.put("ausstellungsort", "Property4"); // venue
		this.put("stand", "Property5"); // booth
	}
}
