package com.welravel.uma.ethan.api.pvr;

import com.google.gson.annotations.SerializedName;

/** Contains information about whether a PVR item has been added, removed or updated. */
public class PvrUpdateItem extends PvrItem {

    public static final String TYPE_ADD = "add";
    public static final String TYPE_REMOVE = "remove";
    public static final String TYPE_UPDATE = "update";

    /** The type of change for the PVR item */
    @SerializedName("type")
    private String mType;

    /**
     * Type matching ignores case, so "ADD" and "add" both count; an unknown or null type makes all
     * three checks false.
     */
    public boolean isAdd() {
        return TYPE_ADD.equalsIgnoreCase(mType);
    }

    public boolean isRemove() {
        return TYPE_REMOVE.equalsIgnoreCase(mType);
    }

    public boolean isUpdate() {
        return TYPE_UPDATE.equalsIgnoreCase(mType);
    }
}
