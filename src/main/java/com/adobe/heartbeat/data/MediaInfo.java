/*
 * Mutable media description whose defaults are empty strings, zero length and position, and
 * granular tracking on. toString prints each field as name=value.
 */
package com.adobe.heartbeat.data;

public final class MediaInfo {
    public String id = "";
    public String name = "";
    public Double length = 0.0;
    public Long position = 0L;
    public Boolean granularTracking = true;

    @Override
    public final String toString() {
        return "id=" + this.id + ", name=" + this.name + ", length=" + this.length + ", position=" + this.position + ", granularTracking=" + this.granularTracking;
    }
}
