/*
 * Checked exception raised when profile registration is answered with HTTP 403.
 */
package de.elmenex.messeapp.core.match;

public class MatchRegistrationException extends Exception {
  private static final long serialVersionUID = -6620878669662908327L;
}
