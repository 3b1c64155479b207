/*
 * Exposes a single enum constant as the factory for a StreamInfo Store built by
 * PlayerModule.createSubtitlesEvent; create always returns that one constant, yet each get calls
 * the module method again.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum CorePlayerFactory implements Factory<Store<StreamInfo>> {

    INSTANCE;

    @Override
    public final Store<StreamInfo> get() {
        return Preconditions.checkNotNull(
            PlayerModule.createSubtitlesEvent(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Store<StreamInfo>> create() {
        return INSTANCE;
    }
}
