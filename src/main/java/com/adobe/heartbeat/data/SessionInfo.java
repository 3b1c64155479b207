/*
 * Mutable session description. String fields default to empty, length and playhead to 0.0, and
 * resumed to false. toString prints every field as name=value pairs in declaration order.
 */
package com.adobe.heartbeat.data;

public final class SessionInfo {
    public String playerName = "";
    public String id = "";
    public String name = "";
    public Double length = 0.0;
    public Double playhead = 0.0;
    public String streamType = "";
    public Boolean resumed = false;

    @Override
    public final String toString() {
        return "playerName=" + this.playerName + ", id=" + this.id + ", name=" + this.name + ", length=" + this.length + ", playhead=" + this.playhead + ", streamType=" + this.streamType + ", resumed=" + this.resumed;
    }
}
