/*
 * Combines three String providers into a new AdvertAsset on each get. In both components they
 * carry the configured base URL, the device type string and the subscriber id, in that order.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;

import javax.inject.Provider;

public final class AdvertConfigFactory implements dagger.internal.Factory<AdvertAsset> {
    private final Provider<String> firstProvider;
    private final Provider<String> secondProvider;
    private final Provider<String> thirdProvider;

    @Override
    public final AdvertAsset get() {
        // The three get calls run in argument order every time, so each AdvertAsset reflects the
        // current configuration, phone flag and subscriber id.
        String adSpaceId = this.firstProvider.get();
        String scope = this.secondProvider.get();
        String adUnitId = this.thirdProvider.get();
        // A constructor result is never null, so this checkNotNull cannot fire; a null third
        // string from SessionValueFactory is passed into the AdvertAsset unchanged.
        return dagger.internal.Preconditions.checkNotNull(new AdvertAsset(adSpaceId, scope, adUnitId), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Parameter names differ from the field names; position, not name, decides which string lands
     * in which AdvertAsset slot.
     */
    private AdvertConfigFactory(Provider<String> FeatureConfigProvider, Provider<String> FlagKeyProvider, Provider<String> SessionKeyProvider) {
        assert FeatureConfigProvider != null;
        this.firstProvider = FeatureConfigProvider;
        assert FlagKeyProvider != null;
        this.secondProvider = FlagKeyProvider;
        assert SessionKeyProvider != null;
        this.thirdProvider = SessionKeyProvider;
    }

    public static dagger.internal.Factory<AdvertAsset> create(Provider<String> FeatureConfigProvider, Provider<String> FlagKeyProvider, Provider<String> SessionKeyProvider) {
        return new AdvertConfigFactory(FeatureConfigProvider, FlagKeyProvider, SessionKeyProvider);
    }
}
