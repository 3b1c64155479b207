/*
 * Video quality levels; DefaultSettings builds its StreamSettings with SD.
 */
package com.sky.sps.api.play.payload;

public enum VideoQuality {
    SD,
    HD
}
