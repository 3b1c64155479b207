/*
 * Dagger factory that builds a Wi-Fi lock tagged "SideloadService" from the system WifiManager.
 */
package com.welravel.uma.app.di.sideload;

import android.content.Context;
import android.net.wifi.WifiManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiLockFactory
        implements Factory {
    private final SideloadModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        final Context appContext = contextProvider.get();
        // WifiManager is looked up through the application context rather than the provided one.
        // WIFI_MODE_FULL_HIGH_PERF asks to keep Wi-Fi in full-power mode while the lock is held,
        // and the tag names the lock in system diagnostics.
        return Preconditions.checkNotNull(
                ((android.net.wifi.WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(
                        android.net.wifi.WifiManager.WIFI_MODE_FULL_HIGH_PERF, "SideloadService"), "Cannot return null from a non-@Nullable @Provides method");
    }

    private WifiLockFactory(SideloadModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<WifiManager.WifiLock> create(SideloadModule module, Provider<Context> contextProvider) {
        return new WifiLockFactory(module, contextProvider);
    }
}
