/*
 * Holds the user id and puuid under the component name "cuser", storing them in params under the
 * dotted keys userId.id and puuid.id.
 */
package com.adobe.analytics.model.hit;

/**
 * Grouping of user identifiers ("cuser").
 */

public final class UserIdentity extends com.adobe.analytics.model.hit.TrackingPayload {

    private java.lang.String userId;
    private java.lang.String puuid;

    public UserIdentity() {
        this(null);
    }

    /**
     * With a source, both setters run and both keys exist even for null values. Without one, the
     * fields become "" and params stays empty.
     */
    public UserIdentity(com.adobe.analytics.model.hit.UserIdentity other) {
        super("cuser");

        if (other != null) {
            setUserId(other.userId);
            setPuuid(other.puuid);
        } else {
            userId = "";
            puuid = "";
        }
    }

    public final void setUserId(java.lang.String value) {
        userId = value;
        put("userId.id", value, null);
    }


    public final void setPuuid(java.lang.String value) {
        puuid = value;
        put("puuid.id", value, null);
    }


}
