// Stand-in for the ad-insertion SDK's HLS master playlist parser (com.velnodex.android.xml.
// HlsManifestParser), which no registry serves. The first level url of the playlist names the
// session server: its scheme, host, port, query and ";jsessionid=" give the session details, and
// the session's analytics and pause urls are built on that server, in the form that the session
// classes use for their own end points.
package com.velnodex.android.xml;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsManifestParser {

    private static final Pattern SESSION_ID = Pattern.compile(";jsessionid=([^/?;]+)");

    private HlsManifestParser() {
    }

    /** Returns null when the text is not an HLS playlist or names no level. */
    public static PlaylistPayload parse(String url, String content, String baseUrl) {
        if (content == null || !content.trim().startsWith("#EXTM3U")) {
            return null;
        }
        for (String line : content.split("\\r?\\n")) {
            String level = line.trim();
            if (!level.isEmpty() && !level.startsWith("#")) {
                String absolute = level.matches("^[a-zA-Z]+://.*") ? level : baseUrl + level;
                return fromLevelUrl(absolute, url, content);
            }
        }
        return null;
    }

    /** Reads the session details from a url of the session server. */
    static PlaylistPayload fromLevelUrl(String levelUrl, String location, String raw) {
        URI uri;
        try {
            uri = URI.create(levelUrl);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String scheme = uri.getScheme() + "://";
        String port = uri.getPort() < 0 ? "" : String.valueOf(uri.getPort());
        String hostNode = uri.getHost() + (port.isEmpty() ? "" : ":" + port);
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        Matcher matcher = SESSION_ID.matcher(levelUrl);
        String sessionId = matcher.find() ? matcher.group(1) : null;
        String analyticUrl = null;
        String pauseUrl = null;
        if (sessionId != null) {
            analyticUrl = scheme + hostNode + "/csm/analytics;jsessionid=" + sessionId;
            pauseUrl = scheme + hostNode + "/csm/pause;jsessionid=" + sessionId;
        }
        return new PlaylistPayload(scheme, hostNode, port, query, sessionId, location, analyticUrl, pauseUrl, raw);
    }
}
