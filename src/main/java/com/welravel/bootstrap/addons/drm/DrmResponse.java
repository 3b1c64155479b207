/*
 * Gson target for the DRM properties JSON; fields are matched by serialized name, and an absent
 * counter stays 0.
 */
package com.welravel.bootstrap.addons.drm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class DrmResponse implements Serializable {

    @SerializedName("properties")
    Map<String, String> properties;

    @SuppressWarnings("unused")
    @SerializedName("causeDrmResetCounter")
    int causeDrmResetCounter;
}
