package com.sky.sps.api.purchase.cancel;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.purchase.PurchaseStatus;

/**
 * Class representing a cancelled purchase object.
 */
public final class CancelledPurchase {

    /**
     * The status of the transaction. Always CANCELLED.
     */
    @SerializedName("status")
    private final PurchaseStatus status = PurchaseStatus.CANCELLED;
}
