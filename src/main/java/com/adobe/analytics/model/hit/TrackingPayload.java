package com.adobe.analytics.model.hit;

/**
 * Named component that contains a map of parameters.
 */

public class TrackingPayload {

    public final java.lang.String name;
    private final java.util.HashMap<java.lang.String, com.adobe.analytics.model.hit.TrackingPayload.Param> params;

    /*internal*/ TrackingPayload(java.lang.String name) {
        this.name = name;
        this.params = new java.util.HashMap<java.lang.String, com.adobe.analytics.model.hit.TrackingPayload.Param>();
    }

    /**
     * Map of named parameters to their {@link Param} definitions.
     */

    public final java.util.HashMap<java.lang.String, com.adobe.analytics.model.hit.TrackingPayload.Param> getParams() {
        // The lock covers only the handoff; callers get the live map and iterate or mutate it
        // without this lock.
        synchronized (params) {
            return params;
        }
    }


    /*internal*/ final void put(java.lang.String name, java.lang.Object value, java.lang.Object format) {
        // Replaces any earlier entry under the same name, so the last setter call wins.
        synchronized (params) {
            params.put(name, new Param(value, format));
        }
    }


    /**
     * A parameter value together with an optional extra (format hint).
     */

    public static final class Param {

public final java.lang.Object value;
public final java.lang.Object extra;

        public Param(java.lang.Object value, java.lang.Object extra) {
            this.value = value;
            this.extra = extra;
        }


    }


    /**
     * Format hint attached to a parameter value.
     */

    public enum Format {
        SHORT;
    }

}
