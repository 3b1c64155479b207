package com.welravel.uma.app.settings;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.CookieManagerWrapper;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the fragment's injected fields from providers; each get() is called once per injection.
 */
public final class SettingsWebFragmentInjector implements MembersInjector {

    private final Provider<com.squareup.leakcanary.RefWatcher> cacheProvider;

    private final Provider<AnalyticsTracker> dataProvider;

    private final Provider<CookieManagerWrapper> utilsProvider;

    private final Provider<DeviceInfo> configProvider;

    @Override
    public final void injectMembers(Object instance) {
        SettingsWebFragment _obj = (SettingsWebFragment) instance;
        // The cast runs first, so a wrong type fails with ClassCastException before this null
        // check.
        if (_obj == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Shared fragment fields are set through InjectableFragmentMembersInjector before the
        // fragment's own fields.
        InjectableFragmentMembersInjector.injectField(_obj, cacheProvider);
        _obj.logger = dataProvider.get();
        _obj.parentalControlsManager = utilsProvider.get();
        _obj.layoutMetrics = configProvider.get();
    }

    private SettingsWebFragmentInjector(
            Provider<com.squareup.leakcanary.RefWatcher> cacheProvider,
            Provider<AnalyticsTracker> dataProvider,
            Provider<CookieManagerWrapper> utilsProvider,
            Provider<DeviceInfo> configProvider) {
        // Asserts only run when assertions are enabled; otherwise a null provider fails later in
        // injectMembers.
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static MembersInjector<SettingsWebFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> cacheProvider,
            Provider<AnalyticsTracker> dataProvider,
            Provider<CookieManagerWrapper> utilsProvider,
            Provider<DeviceInfo> configProvider) {
        return new SettingsWebFragmentInjector(cacheProvider, dataProvider, utilsProvider, configProvider);
    }

}
