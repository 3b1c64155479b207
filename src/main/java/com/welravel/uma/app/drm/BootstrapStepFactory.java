/*
 * Supplies a DrmConfigSource to Dagger by constructing a DrmStore from an injected Context and
 * LoadCallback. Each get() reads both providers and returns a new DrmStore instance, so two calls
 * never hand back the same object from this class.
 */
package com.welravel.uma.app.drm;

import android.content.Context;

import com.welravel.bootstrap.addons.drm.DrmStore;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.common.LoadCallback;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapStepFactory implements Factory<DrmConfigSource> {
  private final PlayerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LoadCallback> loadCallbackProvider;

  private BootstrapStepFactory(
      PlayerModule module,
      Provider<Context> contextProvider,
      Provider<LoadCallback> loadCallbackProvider) {
    // Asserts only run with assertions enabled; otherwise a null argument is accepted here and
    // surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loadCallbackProvider != null;
    this.loadCallbackProvider = loadCallbackProvider;
  }

  @Override
  public DrmConfigSource get() {
    // The Context is read before the callback, following the DrmStore argument order.
    return Preconditions.checkNotNull(
        new DrmStore(contextProvider.get(), loadCallbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DrmConfigSource> create(
      PlayerModule module,
      Provider<Context> contextProvider,
      Provider<LoadCallback> loadCallbackProvider) {
    return new BootstrapStepFactory(module, contextProvider, loadCallbackProvider);
  }
}
