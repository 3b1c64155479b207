/*
 * Gson model of the device information reply. Absent numeric fields stay 0 and an absent streaming
 * flag stays false.
 */
package com.welravel.uma.ethanbox.model.system;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class BouquetInfo
{
    @SerializedName("bouquet")
    public int bouquet;

    @SerializedName("subbouquet")
    public int subBouquet;

    @SerializedName("streamingCapable")
    public boolean streamingCapable;
}
