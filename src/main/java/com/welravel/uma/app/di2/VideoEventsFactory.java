/*
 * Supplies a StreamLookup from PlayerModule.createSubtitlesResolver through a single enum instance
 * that needs no dependencies and rejects a null result.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.subtitles.StreamLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum VideoEventsFactory implements Factory<StreamLookup> {

  INSTANCE;

  @Override
  public StreamLookup get() {
    return Preconditions.checkNotNull(PlayerModule.createSubtitlesResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StreamLookup> create() {
    return INSTANCE;
  }
}
