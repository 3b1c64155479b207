/*
 * Dagger factory for VideoPlaybackLauncher: get returns a method reference to
 * UmaApplicationBase.launchPlayback typed as that interface, so each launcher call goes to that
 * static method.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.video.VideoPlaybackLauncher;

public final class VideoFactory implements Factory<VideoPlaybackLauncher> {
    private final EmptyModule module;

    private VideoFactory(final EmptyModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final VideoPlaybackLauncher get() {
        // A method reference expression never evaluates to null, so this checkNotNull always
        // passes.
        return Preconditions.checkNotNull((VideoPlaybackLauncher) UmaApplicationBase::launchPlayback, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoPlaybackLauncher> create(final EmptyModule module) {
        return new VideoFactory(module);
    }
}
