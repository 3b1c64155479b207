package com.welravel.uma.ethan.api.digest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents a POJO class for an OTT digest response, usually an array of {@link DigestEntry}.
 */
public final class OttDigestResponse {
    /**
     * Starts empty so a response without "ottdigest" gives an empty list, not null.
     */
    @SerializedName("ottdigest")
    public ArrayList<DigestEntry> items = new ArrayList<>();
}
