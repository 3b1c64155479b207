package com.welravel.uma.ethan.api.vod;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represent the VOD API abstract node entity for preview images (platform-specific).
 *
 */

public class VodImageUri implements Serializable {
    @SerializedName("android")
    public String uri;
}
