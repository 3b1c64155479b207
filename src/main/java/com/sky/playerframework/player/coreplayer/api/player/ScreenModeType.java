/*
 * The two scaling kinds a ScreenMode can hold; FIT_VIDEO is its default.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public enum ScreenModeType {
    FIT_VIDEO, FILL_SCREEN
}
