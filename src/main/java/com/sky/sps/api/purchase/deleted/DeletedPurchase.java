package com.sky.sps.api.purchase.deleted;

import com.google.gson.annotations.SerializedName;

/**
 * A deleted purchase.
 */
public final class DeletedPurchase {

    /**
     * The purchase id.
     */
    @SerializedName("id")
    public String id;
}
