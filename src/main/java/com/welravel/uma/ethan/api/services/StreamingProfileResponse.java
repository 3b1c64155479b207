/*
 * Holds streaming profiles that Gson reads from the JSON field "streamingprofiles".
 */
package com.welravel.uma.ethan.api.services;

import com.welravel.uma.ethan.api.pvr.StreamingProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Streaming Profile response.
 */

public final class StreamingProfileResponse {

    @SerializedName("streamingprofiles")
    public List<StreamingProfile> streamingProfiles;

}
