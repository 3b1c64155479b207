/*
 * Dagger factory that creates a DrmDownloadManager from the injected Context and exposes it as the
 * SideloadController binding.
 */
package com.welravel.uma.app.di.sideload;

import android.content.Context;

import com.sky.playerframework.player.coreplayer.api.download.SideloadController;
import com.sky.playerframework.player.coreplayer.drm.DrmConstants;
import com.sky.playerframework.player.coreplayer.drm.DrmDownloadManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrmManagerFactory
        implements Factory {
    private final SideloadModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // The Context is fetched on every get(); DaggerSideloadComponent wraps this factory in
        // DoubleCheck, so there get() runs once per component.
        final Context context = contextProvider.get();
        final DrmConstants drmConstants = new DrmConstants();
        // The manager receives the Context exactly as provided, without converting it to the
        // application context.
        return Preconditions.checkNotNull(new DrmDownloadManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private DrmManagerFactory(SideloadModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<SideloadController> create(SideloadModule module, Provider<Context> contextProvider) {
        return new DrmManagerFactory(module, contextProvider);
    }
}
