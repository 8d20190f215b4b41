/*
 * Interface that passes a single MatchStatus to its implementer through onStatus.
 */
package de.elmenex.messeapp.core.match;

public interface MatchListener {

	void onStatus(MatchStatus status);
	
}
