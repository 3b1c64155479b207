// Stand-in for Adobe's media heartbeat library (not served by any registry): the reporting
// configuration of a session.
package com.adobe.media.heartbeat.plugins.reporting;

public final class PlayerConfig {
    public final String id;
    public final String version;
    public boolean negated;
    public boolean required;
    public String type;
    public String value;
    public boolean hasPttVersion;
    public String pttVersion;

    public PlayerConfig(String id, String version) {
        this.id = id;
        this.version = version;
    }
}
