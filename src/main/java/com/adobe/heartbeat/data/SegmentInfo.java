/*
 * Mutable segment description with an empty name and zero numbers by default. toString lists each
 * field as name=value.
 */
package com.adobe.heartbeat.data;

public final class SegmentInfo {
    public String name = "";
    public Double length = 0.0;
    public Long position = 0L;
    public Double startTime = 0.0;

    @Override
    public final String toString() {
        return "name=" + this.name + ", length=" + this.length + ", position=" + this.position + ", startTime=" + this.startTime;
    }
}
