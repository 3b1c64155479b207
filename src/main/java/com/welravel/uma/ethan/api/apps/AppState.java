/*
 * Holds one app's JSON state (id, status text and a ws URI string) and turns it into typed
 * answers. getStatus maps the raw status text onto the nested Status enum, and the visible and
 * running checks build on it. getStbPhotosAppURI parses ws and rebuilds it with a caller-given
 * host through setUriHost, logging any parse error and returning null.
 */
package com.welravel.uma.ethan.api.apps;

import com.welravel.uma.app.errors.ErrorLogger;
import com.google.gson.annotations.SerializedName;

import java.net.URI;
import java.net.URISyntaxException;

public class AppState {

    @SerializedName("appId")
    public String appId;

    @SerializedName("status")
    public String status;

    @SerializedName("ws")
    public String ws;

    /**
     * Matching is exact and case-sensitive, so a null, unknown or lower-case status such as
     * "visible" falls back to FAILED, the same value as a real failure.
     */
    public Status getStatus() {
        Status result = Status.FAILED;

        for (Status s : Status.values()) {
            if (s.name() != null && s.name().equals(status)) {
                result = s;
                break;
            }
        }

        return result;
    }

    public boolean isAppVisible() {
        return getStatus() == Status.VISIBLE;
    }

    public boolean isAppRunning() {
        return getStatus() == Status.RUNNING;
    }

    /**
     * For Photos app, allows to get this URI with a specified host (e.g. BoxIP)
     * @param host the host
     * @return the URI
     */
    public URI getStbPhotosAppURI(final String host) {
        URI uri = null;
        if (ws != null) {
            try {
                uri = setUriHost(new URI(ws), host);
            } catch (URISyntaxException e) {
                ErrorLogger.logError(e);
            }
        }
        return uri;
    }

    private URI setUriHost(final URI initialUri, final String host) {
        URI uri = null;
        try {
            uri = new URI(initialUri.getScheme(), initialUri.getUserInfo(), host,
                    initialUri.getPort(), initialUri.getPath(), initialUri.getQuery(), initialUri.getFragment());
        } catch (URISyntaxException e) {
            ErrorLogger.logError(e);
        }
        return uri;
    }

    public enum Status {
        INITIALISING, RUNNING, VISIBLE, CLOSING, FAILED
    }
}
