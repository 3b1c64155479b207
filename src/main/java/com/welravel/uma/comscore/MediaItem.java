/*
 * Holds the player name and version that ComscoreVideoTracker reads from the player when a
 * comScore session starts; both fields are fixed at construction.
 */
package com.welravel.uma.comscore;

/**
 * The media player of a comScore session: its name and version go into the session labels.
 */
public final class MediaItem {
    public final String playerName;
    public final String playerVersion;

    public MediaItem(String playerName, String playerVersion) {
        this.playerName = playerName;
        this.playerVersion = playerVersion;
    }
}
