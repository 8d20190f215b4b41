package de.elmenex.messeapp.core.banner;

import a.a.d;

public enum SponsorBannerProviderFactory implements d<SponsorBannerProvider> {

    INSTANCE;

    /**
     * Every call builds a new provider. Nothing is cached, so each get() returns a distinct
     * instance.
     */
    public SponsorBannerProvider createProvider() {
        return new SponsorBannerProvider();
    }

    public static d<SponsorBannerProvider> provider() {
        return INSTANCE;
    }

    @Override
    public SponsorBannerProvider get() {
        return createProvider();
    }
}
