package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing a user profile from a successful SPS authentication response.
 */
public class UserProfile {

    /**
     * The id of the user.
     */
    @SerializedName("userId")
    public String userId;

    /**
     * The {@link Segmentation} data for this user.
     */
    @SerializedName("segmentation")
    public Segmentation segmentation;

    /**
     * The DTH country code.
     */
    @SerializedName("dthCountryCode")
    public String dthCountryCode;

    /**
     * Get the content segments of this user.
     *
     * @return A list of content segment names, empty if there is no segmentation data.
     */
    public final List<String> getContentSegments() {
        // Null segmentation yields null here, which the check below turns into an empty list.
        List<String> contentSegmentNames = (segmentation != null) ?
                segmentation.getContentSegments() : null;

        // A fresh list is always returned, so callers may change it without touching the
        // segmentation data and never receive null.
        List<String> contentSegmentsList = new ArrayList<>();
        if (contentSegmentNames != null && !contentSegmentNames.isEmpty()) {
            contentSegmentsList.addAll(contentSegmentNames);
        }

        return contentSegmentsList;
    }

}
