/*
 * Holds a MediaPlayer, created together with the object, and a mutable source string. Both are
 * public fields.
 */
package com.welravel.rangoauthentication.util;

import android.media.MediaPlayer;

import javax.inject.Inject;

public final class SoundPlayer {

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public String source;

    @Inject public SoundPlayer() {
    }
}
