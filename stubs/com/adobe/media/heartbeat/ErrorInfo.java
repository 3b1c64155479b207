// Stand-in for Adobe's media heartbeat library (not served by any registry): an error that a
// tracker reports to its listener.
package com.adobe.media.heartbeat;

public final class ErrorInfo {
    public final String tag;
    public final String message;

    public ErrorInfo(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }
}
