package com.sky.sps.api.purchase.deleted;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response returned when getting deleted transactions.
 */
public final class DeletedPurchases {

    /**
     * The deleted transactions.
     */
    @SerializedName("DELETED")
    public List<DeletedPurchase> deletedPurchases;

}
