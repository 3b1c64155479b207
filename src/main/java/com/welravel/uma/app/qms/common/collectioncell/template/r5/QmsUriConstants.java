/*
 * Recognises continue-watching URIs; a null URI becomes empty and never matches.
 */
package com.welravel.uma.app.qms.common.collectioncell.template.r5;

import android.support.annotation.Keep;

import com.google.android.gms.common.util.Strings;

public final class QmsUriConstants {

    /**
     * Case-insensitive and anchored; only an optional "?"-started query may follow.
     */
    @Keep private static final String URI_DEVICE_CONTINUEWATCHING_PATTERN = "(?i)^device://continuewatching(\\?.*)*$";

    private QmsUriConstants() {
    }

    public static boolean isContinueWatchingUri(String uri) {
        return Strings.nullToEmpty(uri).matches(URI_DEVICE_CONTINUEWATCHING_PATTERN);
    }
}
