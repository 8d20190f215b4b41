/*
 * Error kinds reported to share listeners through their onError callbacks.
 */
package de.velvalix.dynamicshareactionprovider.library;

public enum ShareErrorType {
    NO_TYPE,
    NO_APP_TO_SHARE,
    UNKNOWN,
}
