/*
 * Serves a StreamInfo Store from PlayerModule.createSubtitlesSession through the lone INSTANCE
 * constant; create hands out that constant, while get calls the module method on every request.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum PlaybackPlayerFactory implements Factory<Store<StreamInfo>> {

    INSTANCE;

    @Override
    public final Store<StreamInfo> get() {
        return Preconditions.checkNotNull(
            PlayerModule.createSubtitlesSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Store<StreamInfo>> create() {
        return INSTANCE;
    }
}
