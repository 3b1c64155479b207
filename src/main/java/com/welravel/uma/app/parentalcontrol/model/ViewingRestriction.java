/*
 * Gson fills cert from the JSON key "cert", and leaves it null when that key is absent.
 */
package com.welravel.uma.app.parentalcontrol.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding only the "cert" string.
 */
public final class ViewingRestriction {
    @SerializedName("cert")
    public String cert;
}
