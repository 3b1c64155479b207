package com.welravel.uma.ethan.api.pvr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A container of pagination information and PVR items which have been either added, removed or
 * updated.
 */
public class PvrUpdateContainer {

    @SerializedName("version")
    public int version;

    @SerializedName("documentId")
    public String documentId;

    /**
     * Starts as an empty list so callers need no null check when the payload has no items.
     */
    @SerializedName("pvrItems")
    public List<PvrUpdateItem> pvrItems = new ArrayList<>();
}
