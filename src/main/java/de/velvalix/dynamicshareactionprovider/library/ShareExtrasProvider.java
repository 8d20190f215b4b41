/*
 * Share listener that supplies extras to put on the prepared share intent.
 */
package de.velvalix.dynamicshareactionprovider.library;

import android.os.Bundle;

public interface ShareExtrasProvider {
    public abstract Bundle getShareExtras();

    public void onError(ShareErrorType errorType);
}
