// Stand-in for Adobe's media heartbeat library (not served by any registry): receives a
// VersionTracker's errors.
package com.adobe.media.heartbeat.plugins.reporting;

import com.adobe.media.heartbeat.ErrorInfo;

public abstract class ReportingErrorListener {
    public abstract void onError(ErrorInfo error);
}
