/*
 * Holds one streaming profile's name, stream URI, subtitle URI and CA rating, read by Gson from
 * the keys name, uri, suri and carating. The CA rating has a getter but no setter, so in this
 * class only deserialization fills it.
 */
package com.welravel.uma.ethan.api.pvr;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about a streaming profile.
 */
public class StreamingProfile {

    @SerializedName("name")
    private String mName;

    @SerializedName("uri")
    private String mUri;

    /**
     * Filled only from the JSON key "carating"; nothing here sets it otherwise.
     */
    @SerializedName("carating")
    private String mCARating;

    @SerializedName("suri")
    private String mSubtitleUri;

    public String getSubtitleUri() {
        return mSubtitleUri;
    }

    public void setSubtitleUri(String subtitleUri) {
        mSubtitleUri = subtitleUri;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public String getCARating() {
        return mCARating;
    }

    @Override
    public String toString() {
        return "StreamingProfile{" +
                "mName='" + mName + '\'' +
                ", mUri='" + mUri + '\'' +
                ", mSubtitleUri='" + mSubtitleUri + '\'' +
                ", mCARating='" + mCARating + '\'' +
                '}';
    }
}
