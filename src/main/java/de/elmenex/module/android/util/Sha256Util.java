/*
 * Hashes a string's UTF-8 bytes with SHA-256 and renders the digest as lowercase hex.
 */
package de.elmenex.module.android.util;

import android.util.Log;

import java.security.MessageDigest;

public final class Sha256Util {
  private static final String logTag = Sha256Util.class.getSimpleName();
  private Sha256Util() {
  }

  public static String sha256Hex(final String value) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hash = digest.digest(value.getBytes("UTF-8"));
      return toHex(hash);
    } catch (Exception e) {
      Log.e(logTag, "sha 256 hex generation failed", e);
      // Any failure is logged and yields an empty string instead of an exception.
      return "";
    }
  }

  public static String toHex(final byte[] bytes) {
    final char[] hexArray = "0123456789abcdef".toCharArray();
    char[] hexChars = new char[bytes.length * 2];
    for (int j = 0; j < bytes.length; j++) {
      // The mask strips sign extension, so byte -81 becomes 175, whose nibbles 10 and 15 give
      // "af".
      int v = bytes[j] & 0xFF;
      hexChars[j * 2] = hexArray[v >>> 4];
      hexChars[j * 2 + 1] = hexArray[v & 0x0F];
    }
    return new String(hexChars);
  }
}
