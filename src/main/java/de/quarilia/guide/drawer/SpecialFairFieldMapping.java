/*
 * Maps the special-fair field names to the generic item columns property1 to property7; for
 * example, "laenge" is put with "property5".
 */
package de.quarilia.guide.drawer;

import de.elmenex.messeapp.core.BidirectionalStringMap;

/**
 * Mapping für Special-Fair-Felder.
 */
class SpecialFairFieldMapping extends BidirectionalStringMap {

	SpecialFairFieldMapping() {
		put("name", "property1");
        put("aussteller", "property2");
        put("status", "property3");
        put("land", "property4");
        put("laenge", "property5");
        put("spannweite", "property6");
        put("gewicht", "property7");
	}
}
