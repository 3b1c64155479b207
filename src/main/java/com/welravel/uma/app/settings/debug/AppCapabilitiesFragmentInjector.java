package com.welravel.uma.app.settings.debug;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the fragment's injected fields; shared fragment fields first, then logger and
 * capabilities.
 */
public final class AppCapabilitiesFragmentInjector implements MembersInjector {

    private final Provider<com.squareup.leakcanary.RefWatcher> appProvider;

    private final Provider<AnalyticsTracker> dataProvider;

    private final Provider<AppFeatures> capabilitiesProvider;

    @Override
    public final void injectMembers(Object instance) {
        AppCapabilitiesFragment _obj = (AppCapabilitiesFragment) instance;
        // The cast runs first, so a wrong type fails with ClassCastException before this null
        // check.
        if (_obj == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(_obj, appProvider);
        _obj.logger = dataProvider.get();
        _obj.capabilities = capabilitiesProvider.get();
    }

    private AppCapabilitiesFragmentInjector(
            Provider<com.squareup.leakcanary.RefWatcher> appProvider,
            Provider<AnalyticsTracker> dataProvider,
            Provider<AppFeatures> capabilitiesProvider) {
        // Asserts only run when assertions are enabled; otherwise a null provider fails later in
        // injectMembers.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert capabilitiesProvider != null;
        this.capabilitiesProvider = capabilitiesProvider;
    }

    public static MembersInjector<AppCapabilitiesFragment> create(
            Provider<com.squareup.leakcanary.RefWatcher> appProvider,
            Provider<AnalyticsTracker> dataProvider,
            Provider<AppFeatures> capabilitiesProvider) {
        return new AppCapabilitiesFragmentInjector(appProvider, dataProvider, capabilitiesProvider);
    }

}
