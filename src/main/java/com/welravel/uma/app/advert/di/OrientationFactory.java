/*
 * Maps DeviceInfo.isPortrait() to Orientation.PORTRAIT when true and Orientation.LANDSCAPE
 * otherwise, reading the DeviceInfo afresh on each get; AdvertBannerComponent feeds the result to
 * the InAppPresenter.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.everywhereadvert.advert.model.Orientation;
import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

public final class OrientationFactory implements dagger.internal.Factory<Orientation> {
    private final Provider<DeviceInfo> deviceInfoProvider;

    @Override
    public final Orientation get() {
        DeviceInfo session = this.deviceInfoProvider.get();
        // Both branches yield an enum constant, so checkNotNull cannot fire here.
        return dagger.internal.Preconditions.checkNotNull(session.isPortrait() ? Orientation.PORTRAIT : Orientation.LANDSCAPE, "Cannot return null from a non-@Nullable @Provides method");
    }

    private OrientationFactory(Provider<DeviceInfo> DeviceInfoProvider) {
        assert DeviceInfoProvider != null;
        this.deviceInfoProvider = DeviceInfoProvider;
    }

    public static dagger.internal.Factory<Orientation> create(Provider<DeviceInfo> DeviceInfoProvider) {
        return new OrientationFactory(DeviceInfoProvider);
    }
}
