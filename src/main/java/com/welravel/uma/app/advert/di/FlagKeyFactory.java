/*
 * Turns a Boolean provider, wired to ApplicationComponent.isDevicePhone() in both advert
 * components, into a device type string via the static DeviceTypeTransformer.toDeviceType,
 * re-evaluated on each get; the string becomes the AdvertAsset's second value.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.uma.app.advert.transform.DeviceTypeTransformer;

import javax.inject.Provider;

public final class FlagKeyFactory implements dagger.internal.Factory<String> {
    private final Provider<DeviceTypeTransformer> settingsProvider;
    private final Provider<Boolean> enabledProvider;

    @Override
    public final String get() {
        DeviceTypeTransformer settings = this.settingsProvider.get();
        // Auto-unboxing means a null Boolean would throw NullPointerException here; the
        // components' flag provider rejects null before this point.
        boolean enabled = this.enabledProvider.get();
        return dagger.internal.Preconditions.checkNotNull(DeviceTypeTransformer.toDeviceType(enabled), "Cannot return null from a non-@Nullable @Provides method");
    }

    private FlagKeyFactory(Provider<DeviceTypeTransformer> AdvertSettingsProvider, Provider<Boolean> DeviceInfoProvider) {
        assert AdvertSettingsProvider != null;
        this.settingsProvider = AdvertSettingsProvider;
        assert DeviceInfoProvider != null;
        this.enabledProvider = DeviceInfoProvider;
    }

    public static dagger.internal.Factory<String> create(Provider<DeviceTypeTransformer> AdvertSettingsProvider, Provider<Boolean> DeviceInfoProvider) {
        return new FlagKeyFactory(AdvertSettingsProvider, DeviceInfoProvider);
    }
}
