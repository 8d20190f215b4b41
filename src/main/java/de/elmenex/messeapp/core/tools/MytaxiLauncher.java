/*
 * Opens a mytaxi web app URL whose credentials are a random UUID kept per installation in shared
 * preferences. getInstance creates the singleton lazily and makes sure the ID is stored first;
 * openMytaxi reads it again, combines it with city and country from AppSettings, signs these with
 * SHA-1 and opens the resulting URL.
 */
package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import de.elmenex.messeapp.core.AppSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MytaxiLauncher {

    private static MytaxiLauncher instance;

    private final static String PREF_MYTAXI_ID = "mytaxi.id";

    public static MytaxiLauncher getInstance() {

        if (instance == null) {

            getOrCreateDeviceId();

            instance = new MytaxiLauncher();
        }

        return instance;
    }

    /**
     * Generates a UUID on every call but saves it only if no ID is stored yet; otherwise the saved
     * value is returned and the new UUID discarded, so the ID stays the same across launches.
     */
    private static String getOrCreateDeviceId() {

        final String val = UUID.randomUUID().toString();

        if (!CoreUtils.getPreferences().contains(PREF_MYTAXI_ID)) {
            final Editor e = CoreUtils.getPreferences().edit();
            e.putString(PREF_MYTAXI_ID, val).commit();
        } else {

            return CoreUtils.getPreferences().getString(PREF_MYTAXI_ID, val);
        }

        return val;
    }

    private MytaxiLauncher() {

    }

    public void openMytaxi(final Activity context) {

        final String deviceId = getOrCreateDeviceId();
        final String ref = AppSettings.getInstance().city;
        final String country = AppSettings.getInstance().country;

        try {
            // The device ID serves as both username and password; country enters the signature but
            // is not part of the URL.
            final String url = buildUrl(deviceId, deviceId, ref, sha1Signature(deviceId, deviceId, ref, country));
            CoreUtils.openUrl(context, url);
        } catch (final NoSuchAlgorithmException e) {
            CoreUtils.showShortToast("Fehler beim Verbinden mit mytaxi!");
            Log.e(CoreUtils.packageName, "SHA1 wird nicht unterstützt");
        }
    }

    private String buildUrl(final String user, final String pw, final String ref, final String sig) {

        return "http://webapp.mytaxi.net/mobile/" + "username=" + user + "/" + "password=" + pw + "/" + "ref=" + ref
                + "/" + "signature=" + sig;
    }

    /**
     * Hashes user, pw, ref and country in that order with no separator, using the platform default
     * charset for getBytes.
     */
    private String sha1Signature(final String user, final String pw, final String ref, final String country) throws NoSuchAlgorithmException {

        final MessageDigest crypt;

        crypt = MessageDigest.getInstance("SHA1");

        crypt.update(user.getBytes());
        crypt.update(pw.getBytes());
        crypt.update(ref.getBytes());
        crypt.update(country.getBytes());

        return toHex(crypt.digest());
    }

    private String toHex(final byte[] raw) {

        final StringBuilder sb = new StringBuilder();

        for (final byte b : raw) {
            // Masking with 0xFF maps negative bytes to 0..255, e.g. byte -1 gives "ff" instead of
            // "ffffffff"; with the padding below, every byte yields exactly two digits.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                // pad single hex digits with a leading zero
                sb.append("0");
            }
            sb.append(hex);
        }

        return sb.toString();
    }

}
