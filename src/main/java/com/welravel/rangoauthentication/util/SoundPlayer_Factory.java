package com.welravel.rangoauthentication.util;

/**
 * Each get() builds a new SoundPlayer, so each has its own MediaPlayer.
 */
public enum SoundPlayer_Factory implements a.a.b_2<SoundPlayer> {
    INSTANCE;

    @Override
    public final SoundPlayer get() {
        return new SoundPlayer();
    }

    public static a.a.b_2<SoundPlayer> create() {
        return INSTANCE;
    }
}
