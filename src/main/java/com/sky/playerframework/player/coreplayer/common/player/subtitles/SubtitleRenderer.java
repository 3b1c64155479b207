/*
 * Declares the subtitle lifecycle used with a player: attach to a context, container and player,
 * then start and play, then react to foreground, background and seek, take styling and a URL or
 * text source, and finally release.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleListener;

public interface SubtitleRenderer {
    void attach(Context context, ViewGroup container, PlayerInterface player, SubtitleListener subtitleListener);

    void start();

    void play();

    void onForeground();

    void onBackground();

    void onSeek(int seconds);

    void setFontSize(int fontSize);

    void setStyle(String typeface);

    void setTypeface(Typeface typeface);

    void release();

    void loadSubtitlesFromUrl(String uri);

    void loadSubtitlesFromText(String text);
}
