// Stand-in for the ad-insertion SDK's DASH manifest parser (com.velnodex.android.xml.
// DashManifestParser), which no registry serves: the manifest's Location (or else first BaseURL)
// names the session server, read as HlsManifestParser reads a level url.
package com.velnodex.android.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashManifestParser {

    private static final Pattern LOCATION = Pattern.compile("<(Location|BaseURL)>\\s*([^<\\s]+)\\s*</\\1>");

    private DashManifestParser() {
    }

    /** Returns null when the manifest names no session server url. */
    public static PlaylistPayload parse(byte[] content) {
        if (content == null) {
            return null;
        }
        String raw = new String(content);
        String location = null;
        String baseUrl = null;
        Matcher matcher = LOCATION.matcher(raw);
        while (matcher.find()) {
            if ("Location".equals(matcher.group(1)) && location == null) {
                location = matcher.group(2);
            } else if (baseUrl == null) {
                baseUrl = matcher.group(2);
            }
        }
        String serverUrl = location != null ? location : baseUrl;
        return serverUrl == null ? null : HlsManifestParser.fromLevelUrl(serverUrl, location, raw);
    }
}
