/*
 * Assembles the Drm service as a new DefaultDrmManager from six providers: a TaskExecutor, a
 * PlayerHolder, a DrmFactory, an ActivationData, a DrmManager and an UmaSpsLibrary. The
 * PlayerHolder, DrmFactory, ActivationData and DrmManager types match those built by
 * DrmAdapterFactory, DrmManagerFactory, PlayerCoreFactory and DrmStatusFactory, so when wired to
 * them one get() runs each of those factories in turn. ServiceFactory takes a Drm provider and
 * casts its value to PlaybackListener.
 */
package com.welravel.uma.app.drm;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.playback.PlayerHolder;
import com.welravel.uma.services.DefaultDrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UmaServicesFactory implements Factory<Drm> {
  private final PlayerModule module;

  /**
   * Each provider is identified by its generic type rather than its name: settingsProvider
   * supplies the TaskExecutor, drmManagerProvider the DrmFactory, deviceProvider the
   * ActivationData and playerProvider the DrmManager.
   */
  private final Provider<TaskExecutor> settingsProvider;

  private final Provider<PlayerHolder> drmAdapterProvider;

  private final Provider<DrmFactory> drmManagerProvider;

  private final Provider<ActivationData> deviceProvider;

  private final Provider<DrmManager> playerProvider;

  private final Provider<UmaSpsLibrary> anProvider;

  private UmaServicesFactory(
      PlayerModule module,
      Provider<TaskExecutor> settingsProvider,
      Provider<PlayerHolder> drmAdapterProvider,
      Provider<DrmFactory> drmManagerProvider,
      Provider<ActivationData> deviceProvider,
      Provider<DrmManager> playerProvider,
      Provider<UmaSpsLibrary> anProvider) {
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert drmAdapterProvider != null;
    this.drmAdapterProvider = drmAdapterProvider;
    assert drmManagerProvider != null;
    this.drmManagerProvider = drmManagerProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert anProvider != null;
    this.anProvider = anProvider;
  }

  @Override
  public Drm get() {
    // Providers are read in constructor-argument order, TaskExecutor first and UmaSpsLibrary last,
    // and a new DefaultDrmManager is built on every call, so two get() calls share nothing beyond
    // what the providers themselves return.
    return Preconditions.checkNotNull(
        new DefaultDrmManager(
            settingsProvider.get(),
            drmAdapterProvider.get(),
            drmManagerProvider.get(),
            deviceProvider.get(),
            playerProvider.get(),
            anProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Drm> create(
      PlayerModule module,
      Provider<TaskExecutor> settingsProvider,
      Provider<PlayerHolder> drmAdapterProvider,
      Provider<DrmFactory> drmManagerProvider,
      Provider<ActivationData> deviceProvider,
      Provider<DrmManager> playerProvider,
      Provider<UmaSpsLibrary> anProvider) {
    return new UmaServicesFactory(
        module,
        settingsProvider,
        drmAdapterProvider,
        drmManagerProvider,
        deviceProvider,
        playerProvider,
        anProvider);
  }
}
