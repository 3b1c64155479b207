package com.welravel.uma.ethanbox.model.system;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Gson-mapped status; smartcard and entitlements may both be null when absent from the JSON.
 */
public class SystemStatus
{
    @SerializedName("smartcard")
    public SmartCardStatus smartCard;

    @SerializedName("entitlements")
    public String[] entitlements;

    public final String[] getEntitlements()
    {
        // Returns a copy so callers cannot change the stored array
        return entitlements == null ? null : Arrays.copyOf(entitlements, entitlements.length);
    }
}
