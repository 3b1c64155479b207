package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.common.BuildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a VideoPlayerControl, in the shape of Dagger's generated members
 * injectors.
 */
public final class PlayerControlInjectorFactory implements MembersInjector<VideoPlayerControl> {
  private final Provider<PlayerControlAnimator> animatorProvider;
  private final Provider<BuildInfo> settingsProvider;

  private PlayerControlInjectorFactory(Provider<PlayerControlAnimator> animatorProvider,
      Provider<BuildInfo> settingsProvider) {
    this.animatorProvider = animatorProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<VideoPlayerControl> create(
      Provider<PlayerControlAnimator> animatorProvider, Provider<BuildInfo> settingsProvider) {
    return new PlayerControlInjectorFactory(animatorProvider, settingsProvider);
  }

  @Override
  public void injectMembers(VideoPlayerControl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.animator = animatorProvider.get();
    instance.settings = settingsProvider.get();
  }
}
