/*
 * Dagger factory held as a single enum constant. Its get builds a new SponsorBannerProvider on
 * every call, and provider returns that constant itself.
 */
package de.elmenex.messeapp.core.banner;

import dagger.internal.Factory;

public enum SponsorBannerProviderFactory implements Factory<SponsorBannerProvider> {

    INSTANCE;

    public SponsorBannerProvider createProvider() {
        return new SponsorBannerProvider();
    }

    public static Factory<SponsorBannerProvider> provider() {
        return INSTANCE;
    }

    @Override
    public SponsorBannerProvider get() {
        return createProvider();
    }
}
