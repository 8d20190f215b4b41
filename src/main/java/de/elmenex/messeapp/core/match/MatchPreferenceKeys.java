package de.elmenex.messeapp.core.match;

/**
 * Keys of the match flags kept in the default shared preferences.
 */
public final class MatchPreferenceKeys {
  /**
   * Set to true once the server accepted the profile update (HTTP 200).
   */
  public static final String PROFILE_SYNCED = "matchProfileSynced";

  private MatchPreferenceKeys() {
  }
}
