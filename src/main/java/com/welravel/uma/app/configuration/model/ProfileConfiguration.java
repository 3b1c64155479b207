/*
 * Holds one base URL string that Gson reads from the baseUrl key; it is null when the key is
 * absent.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class ProfileConfiguration {

    @SerializedName("baseUrl")
    public String baseUrl;

    @Override
    public String toString() {
        return "ProfileConfiguration{" +
                ", mBaseUrl='" + baseUrl + '\'' +
                '}';
    }
}
