/*
 * Carries the report suite id, tracking server and SSL setting under the component name "sc", with
 * setters mirroring each value into the parameter map.
 */
package com.adobe.analytics.model.hit;

/**
 * Report suite and tracking server settings ("sc").
 */

public final class ServerConfig extends com.adobe.analytics.model.hit.TrackingPayload {

    private java.lang.String rsid;
    private java.lang.String trackingServer;
    private java.lang.Boolean ssl;

    public ServerConfig() {
        this(null);
    }

    /**
     * A non-null source is copied through the setters, so rsid, tracking_server and ssl all appear
     * in params. The null branch sets "", "" and false directly and leaves params empty, so no ssl
     * entry exists until setSsl runs.
     */
    public ServerConfig(com.adobe.analytics.model.hit.ServerConfig other) {
        super("sc");

        if (other != null) {
            setRsid(other.rsid);
            setTrackingServer(other.trackingServer);
            setSsl(other.ssl);
        } else {
            rsid = "";
            trackingServer = "";
            ssl = false;
        }
    }

    public final void setRsid(java.lang.String value) {
        rsid = value;
        put("rsid", value, null);
    }


    public final void setTrackingServer(java.lang.String value) {
        trackingServer = value;
        put("tracking_server", value, null);
    }


    /**
     * Whether requests go over SSL; stored with the {@link Format#SHORT} format hint.
     */

    public final void setSsl(java.lang.Boolean value) {
        ssl = value;
        // ssl is the only entry in this class put with a non-null extra; rsid and tracking_server
        // carry null.
        put("ssl", value, Format.SHORT);
    }


}
