/*
 * Supplies a new, default-constructed VideoEventData on every get; no dependencies are consulted.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.tracking.VideoEventData;

public final class ProvideDefaultProfileFactory implements Factory<VideoEventData> {
  private final DefaultModule module;

  private ProvideDefaultProfileFactory(DefaultModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public VideoEventData get() {
    // Since each call returns a distinct object, consumers that each request VideoEventData do not
    // share state unless the binding is scoped.
    VideoEventData result = Preconditions.checkNotNull(new VideoEventData(), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<VideoEventData> create(DefaultModule module) {
    return new ProvideDefaultProfileFactory(module);
  }
}
