/*
 * Built only through create. injectMembers rejects a null instance, then calls get() once on each
 * provider and assigns animator and settings.
 */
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
  private final Provider<BuildInfo> buildInfoProvider;

  private PlayerControlInjectorFactory(Provider<PlayerControlAnimator> animatorProvider,
      Provider<BuildInfo> buildInfoProvider) {
    // The providers are stored unchecked; a null one throws only when injectMembers calls get() on
    // it.
    this.animatorProvider = animatorProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  public static MembersInjector<VideoPlayerControl> create(
      Provider<PlayerControlAnimator> animatorProvider, Provider<BuildInfo> buildInfoProvider) {
    return new PlayerControlInjectorFactory(animatorProvider, buildInfoProvider);
  }

  @Override
  public void injectMembers(VideoPlayerControl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.animator = animatorProvider.get();
    // The BuildInfo value goes into the field named settings.
    instance.settings = buildInfoProvider.get();
  }
}
