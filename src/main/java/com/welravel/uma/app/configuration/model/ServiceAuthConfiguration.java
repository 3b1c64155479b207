/*
 * Holds service and authorize URL strings plus a header name-to-value map that Gson reads from
 * configuration JSON; each stays null when its key is absent.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class ServiceAuthConfiguration {

    @SerializedName("serviceURL")
    public String serviceUrl;

    @SerializedName("authorizeURL")
    public String authorizeUrl;

    @SerializedName("headers")
    public Map<String, String> headers;
}
