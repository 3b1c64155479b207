// Stand-in for Adobe's media heartbeat library (not served by any registry): receives a
// PlayerTracker's errors.
package com.adobe.media.heartbeat.plugins.player;

import com.adobe.media.heartbeat.ErrorInfo;

public abstract class ErrorListener {
    public abstract void onError(ErrorInfo error);
}
