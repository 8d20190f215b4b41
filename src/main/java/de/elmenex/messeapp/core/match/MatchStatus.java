/*
 * Outcome codes for match requests, passed to the MatchCallback failure methods.
 */
package de.elmenex.messeapp.core.match;

public enum MatchStatus {
  OK, CONNECTION_TIMEOUT, INTERNAL_ERROR, EMAIL_NOT_REGISTERED, WRONG_TOKEN, MATCH_REGISTRATION_NOT_ALLOWED;
}
