/*
 * Dagger factory for a ListMapper from StreamInfo to Option, built from three providers. Each get
 * pulls the current event store, session store and label map, then delegates to
 * PlayerModule.createAudioManager, which wraps them in a new SubtitleMapper. Which stores arrive
 * depends only on the providers passed to create.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.model2.Option;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitlesManagerFactory implements Factory<ListMapper<StreamInfo, Option>> {
  private final Provider<Store<StreamInfo>> eventProvider;

  private final Provider<Store<StreamInfo>> sessionProvider;

  private final Provider<Map<String, String>> labelsProvider;

  private SubtitlesManagerFactory(
      Provider<Store<StreamInfo>> eventProvider,
      Provider<Store<StreamInfo>> sessionProvider,
      Provider<Map<String, String>> labelsProvider) {
    // These asserts are active only with JVM assertions enabled; otherwise a null provider
    // surfaces as a NullPointerException inside get.
    assert eventProvider != null;
    this.eventProvider = eventProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert labelsProvider != null;
    this.labelsProvider = labelsProvider;
  }

  @Override
  public ListMapper<StreamInfo, Option> get() {
    return Preconditions.checkNotNull(
        PlayerModule.createAudioManager(
            eventProvider.get(), sessionProvider.get(), labelsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListMapper<StreamInfo, Option>> create(
      Provider<Store<StreamInfo>> eventProvider,
      Provider<Store<StreamInfo>> sessionProvider,
      Provider<Map<String, String>> labelsProvider) {
    return new SubtitlesManagerFactory(eventProvider, sessionProvider, labelsProvider);
  }
}
