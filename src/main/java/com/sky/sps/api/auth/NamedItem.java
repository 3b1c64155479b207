package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a named item from a segmentation JSON object.
 */
final class NamedItem {

    /**
     * Only the name is read from each segmentation entry; other JSON keys are dropped.
     */
    @SerializedName("name")
    public String name;
}
