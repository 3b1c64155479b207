package com.welravel.uma.analytics;

import android.content.Context;

import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.Visitor;
import com.adobe.mobile.VisitorID;

import java.util.Map;

public final class AdobeTracker {

    /**
     * Passes the context to the Adobe mobile library.
     *
     * @see com.adobe.mobile.Config#setContext(android.content.Context)
     */
    public AdobeTracker(Context context) {
        // Must run before any static tracking call, so the Adobe library has a context to work
        // with.
        Config.setContext(context);
    }

    /**
     * @see Visitor#syncIdentifier(String, String, VisitorID.VisitorIDAuthenticationState)
     */
    public static void syncVisitorId(String tagValue, String idValue) {

        // Always reports the ID as authenticated.
        Visitor.syncIdentifier(tagValue, idValue, VisitorID.VisitorIDAuthenticationState.VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED);

        // The built string is never used or logged, so this line has no effect.
        new StringBuilder().append("IDS: SYNC ").append(tagValue).append(" = ").append(idValue);
    }

    /**
     * @see Media#play(String, double)
     * @see Media#track(String, Map)
     */
    public static void trackMediaResume(String mediaName, double currentTime,
            Map<String, Object> updateDataMap) {

        new StringBuilder().append("MEDIA: RESUME ").append(currentTime).append(", name = ")
                .append(mediaName);

        // Resume is sent before the data update, so the update applies to the resumed session.
        Media.play(mediaName, currentTime);
        Media.track(mediaName, updateDataMap);
    }

    /**
     * @see Media#stop(String, double)
     * @see Media#track(String, Map)
     */
    public static void trackMediaPause(String mediaName, double currentTime,
            Map<String, Object> updateDataMap) {

        new StringBuilder().append("MEDIA: PAUSE ").append(currentTime).append(", name = ")
                .append(mediaName);

        // Pause is sent before the data update, mirroring resume.
        Media.stop(mediaName, currentTime);
        Media.track(mediaName, updateDataMap);
    }

    /**
     * Builds debug messages for the analytics data of the given media.
     *
     * @param mediaName Media name.
     * @param methodName Name of the tracked action.
     * @param mediaData Media data.
     */

    static void logDebug(String mediaName, String methodName,
            Map<? extends Object, ? extends Object> mediaData) {

        new StringBuilder().append("<< ").append(methodName).append(":").append(mediaName);

        // mediaData must not be null. Like the lines around it, the builders here produce nothing
        // visible.
        for (Map.Entry<? extends Object, ? extends Object> mapEntry : mediaData.entrySet()) {

            new StringBuilder().append(mapEntry.getKey()).append(" = ").append(mapEntry.getValue());
        }

        new StringBuilder().append(methodName).append(": ").append(mediaName).append(">>");
    }
}
