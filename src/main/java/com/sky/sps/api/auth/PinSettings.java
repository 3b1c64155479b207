/*
 * Gson-mapped holder for a hashed PIN, its rating and last-modified date, each kept as a string.
 */
package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

public final class PinSettings {

    @SerializedName("hashedPin")
    public String hashedPin;

    @SerializedName("rating")
    public String rating;

    @SerializedName("lastModifiedDate")
    public String lastModifiedDate;

}
