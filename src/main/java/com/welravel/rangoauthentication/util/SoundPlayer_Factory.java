package com.welravel.rangoauthentication.util;

/**
 * Enum singleton factory. get returns a new SoundPlayer, with its own MediaPlayer, on every call.
 */
public enum SoundPlayer_Factory implements dagger.internal.Factory<SoundPlayer> {
    INSTANCE;

    @Override
    public final SoundPlayer get() {
        return new SoundPlayer();
    }

    public static dagger.internal.Factory<SoundPlayer> create() {
        return INSTANCE;
    }
}
