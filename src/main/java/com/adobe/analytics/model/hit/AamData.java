/*
 * Holds the Audience Manager blob and location hint under the component name "aam". Each setter
 * mirrors its value into the inherited parameter map.
 */
package com.adobe.analytics.model.hit;

/**
 * Audience Manager parameters ("aam").
 */

public final class AamData extends com.adobe.analytics.model.hit.TrackingPayload {

    private java.lang.String blob;
    private java.lang.Long locHint;

    public AamData() {
        this(null);
    }

    /**
     * Copying calls both setters, so blob and loc_hint are present in params even when null. The
     * default branch assigns the fields directly and leaves params empty.
     */
    public AamData(com.adobe.analytics.model.hit.AamData other) {
        super("aam");

        if (other != null) {
            setBlob(other.blob);
            setLocHint(other.locHint);
        } else {
            blob = "";
            locHint = null;
        }
    }

    public final void setBlob(java.lang.String value) {
        blob = value;
        put("blob", value, null);
    }


    public final void setLocHint(java.lang.Long value) {
        locHint = value;
        put("loc_hint", value, null);
    }


}
