/*
 * Holds three user identifiers (id, aid and mid) under the component name "user". Each setter
 * writes its field and a params entry of the same name.
 */
package com.adobe.analytics.model.hit;

/**
 * User identifiers ("user").
 */

public final class UserInfo extends com.adobe.analytics.model.hit.TrackingPayload {

    private java.lang.String id;
    private java.lang.String aid;
    private java.lang.String mid;

    public UserInfo() {
        this(null);
    }

    public UserInfo(com.adobe.analytics.model.hit.UserInfo other) {
        super("user");

        // Copying reads the source's fields rather than its params, then runs each setter. A copy
        // of a default instance therefore gains three entries with "" values that the source never
        // had.
        if (other != null) {
            setId(other.id);
            setAid(other.aid);
            setMid(other.mid);
        } else {
            id = "";
            aid = "";
            mid = "";
        }
    }

    public final void setId(java.lang.String value) {
        id = value;
        put("id", value, null);
    }


    public final void setAid(java.lang.String value) {
        aid = value;
        put("aid", value, null);
    }


    public final void setMid(java.lang.String value) {
        mid = value;
        put("mid", value, null);
    }


}
