/*
 * Share listener that receives the prepared share intent, or an error type.
 */
package de.velvalix.dynamicshareactionprovider.library;

import android.content.Intent;

public interface ShareIntentListener {
    public abstract void onIntentReady(Intent intent);

    public abstract void onError(ShareErrorType errorType);
}
