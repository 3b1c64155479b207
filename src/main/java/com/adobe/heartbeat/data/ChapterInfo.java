/*
 * Mutable chapter description with non-null defaults. toString renders every field as
 * comma-separated name=value pairs.
 */
package com.adobe.heartbeat.data;

public final class ChapterInfo {
    public String playerName = "";
    public String name = "";
    public Long position = 0L;
    public Double startTime = 0.0;

    @Override
    public final String toString() {
        return "playerName=" + this.playerName + ", name=" + this.name + ", position=" + this.position + ", startTime=" + this.startTime;
    }
}
