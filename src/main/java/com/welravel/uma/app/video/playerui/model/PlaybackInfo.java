/*
 * Mutable playback item data; duration is a boxed Long, so it can be null, unlike startTime and
 * offset.
 */
package com.welravel.uma.app.video.playerui.model;

import com.sky.playerframework.player.coreplayer.api.player.ItemType;

public final class PlaybackInfo {
    public String name;
    public String id;
    public ItemType player;
    public boolean live;
    public Long duration;
    public long startTime;
    public long offset;
}
