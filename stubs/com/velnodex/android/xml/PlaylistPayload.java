// Stand-in for the ad-insertion SDK's manifest payload (com.velnodex.android.xml.PlaylistPayload),
// which no registry serves: holds what HlsManifestParser or DashManifestParser read from a manifest.
package com.velnodex.android.xml;

public class PlaylistPayload {

    private final String mScheme;
    private final String mHostNode;
    private final String mPort;
    private final String mQueryString;
    private final String mSessionIdentifier;
    private final String mLocation;
    private final String mAnalyticUrl;
    private final String mPauseUrl;
    private final String mRaw;

    public PlaylistPayload(String scheme, String hostNode, String port, String queryString,
            String sessionIdentifier, String location, String analyticUrl, String pauseUrl, String raw) {
        mScheme = scheme;
        mHostNode = hostNode;
        mPort = port;
        mQueryString = queryString;
        mSessionIdentifier = sessionIdentifier;
        mLocation = location;
        mAnalyticUrl = analyticUrl;
        mPauseUrl = pauseUrl;
        mRaw = raw;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHostNode() {
        return mHostNode;
    }

    public String getPort() {
        return mPort;
    }

    public String getQueryString() {
        return mQueryString;
    }

    public String getSessionIdentifier() {
        return mSessionIdentifier;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getAnalyticUrl() {
        return mAnalyticUrl;
    }

    public String getPauseUrl() {
        return mPauseUrl;
    }

    public String getRaw() {
        return mRaw;
    }
}
