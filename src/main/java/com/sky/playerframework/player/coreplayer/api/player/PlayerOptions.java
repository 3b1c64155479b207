/*
 * Groups the enum values used as player options. RecordMode is the type that
 * PlayerConfig.setRecordMode takes.
 */
package com.sky.playerframework.player.coreplayer.api.player;

/**
 * Option values for configuring the player
 */
public final class PlayerOptions {

    public enum RecordMode {
        RM_OPTION_1,RM_OPTION_2
    }

    public enum TimedMetaOption {
        TM_OPTION_1,TM_OPTION_2
    }

    public enum LoadMode {
        LM_OPTION_1,LM_OPTION_2
    }

    public enum DebugLevel {
        NONE, DEBUG, VERBOSE, VERY_VERBOSE
    }
}
