/*
 * Exposes a static content id and position through getters. Nothing in this class changes them
 * after the static initialiser, which sets the position to -1.
 */
package com.sky.playerframework.player.addons.watchnext;

public final class PlaybackStatus {
    private static String contentId;
    private static final int UNSET_SERIES_NUMBER = -1;
    private static final int UNSET_EPISODE_NUMBER = -1;
    private static long positionMillis;

    static {
        contentId = "";
        positionMillis = -1;
        contentId = "";
        positionMillis = -1;
    }

    public static final String getContentId() {
        return contentId;
    }

    public static final long getPositionMillis() {
        return positionMillis;
    }
}
