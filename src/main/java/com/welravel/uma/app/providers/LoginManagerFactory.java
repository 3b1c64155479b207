/*
 * Builds a UserDetailsManager from a Context, a CalendarProvider and a ProxyRegionManager.
 * create() captures one provider for each of these. Every get() reads all three in that order and
 * passes them positionally to a new UserDetailsManager, so each call returns a fresh manager.
 * Whether the collaborators are shared across managers depends on how their providers are bound.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Class provides UserDetailsManager using dagger.
 */
public final class LoginManagerFactory implements Factory<UserDetailsManager> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CalendarProvider> calendarProviderProvider;
    private final Provider<ProxyRegionManager> proxyRegionManagerProvider;

    private LoginManagerFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<CalendarProvider> calendarProviderProvider,
            Provider<ProxyRegionManager> proxyRegionManagerProvider) {
        // These null checks take effect only with assertions enabled. Otherwise a null provider
        // fails later, inside get(), with a NullPointerException.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert calendarProviderProvider != null;
        this.calendarProviderProvider = calendarProviderProvider;
        assert proxyRegionManagerProvider != null;
        this.proxyRegionManagerProvider = proxyRegionManagerProvider;
    }

    @Override
    public final UserDetailsManager get() {

        // All three dependencies are resolved on each call before construction. A provider that
        // throws therefore prevents the manager from being built at all, and no partial manager is
        // returned.
        Context context = contextProvider.get();
        CalendarProvider calendarProvider = calendarProviderProvider.get();
        ProxyRegionManager proxyRegionManager = proxyRegionManagerProvider.get();
        // The arguments go to the constructor in the order context, calendar, region manager. The
        // constructor call cannot yield null, so the check only keeps the shared shape.
        return Preconditions.checkNotNull(
                new UserDetailsManager(context, calendarProvider, proxyRegionManager), "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<UserDetailsManager> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<CalendarProvider> calendarProviderProvider,
            Provider<ProxyRegionManager> proxyRegionManagerProvider) {
        return new LoginManagerFactory(module, contextProvider, calendarProviderProvider, proxyRegionManagerProvider);
    }
}
