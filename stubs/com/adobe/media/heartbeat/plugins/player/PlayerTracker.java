// Stand-in for Adobe's media heartbeat library (not served by any registry): holds the
// player's details and the custom metadata of the current media, ad and chapter.
package com.adobe.media.heartbeat.plugins.player;

import com.adobe.media.core.plugin.Tracker;
import com.adobe.media.heartbeat.ErrorInfo;

import java.util.HashMap;

public final class PlayerTracker extends Tracker {
    /** Version of this stand-in, reported as the player plug-in's version. */
    public static final String VERSION = "1.0.0";

    private final ErrorListener listener;
    public PlayerInfo playerInfo;
    public HashMap mediaCustomMetadata;
    public HashMap adCustomMetadata;
    public HashMap chapterCustomMetadata;

    public PlayerTracker(ErrorListener listener) {
        this.listener = listener;
    }

    public void configure(TrackerConfig config) {
        if (config == null) {
            listener.onError(new ErrorInfo("PlayerTracker", "Configuration cannot be NULL."));
            return;
        }
        playerInfo = new PlayerInfo(config.name, VERSION);
    }

    public static final class PlayerInfo {
        public final String name;
        private final String version;

        PlayerInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }
}
