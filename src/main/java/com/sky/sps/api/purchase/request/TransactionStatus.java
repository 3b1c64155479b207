package com.sky.sps.api.purchase.request;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.facade.DeletionStatus;

/**
 * Class that represents the status of a transaction.
 */
public final class TransactionStatus {

    /**
     * The transaction id.
     */
    @SerializedName("id")
    private String id;

    /**
     * The deletion status of the transaction.
     */
    @SerializedName("status")
    private DeletionStatus status;

    /**
     * Constructs an instance of this class containing the transaction id and its
     * deletion status.
     *
     * @param id     The id of the transaction.
     * @param status The updated status of the transaction.
     */
    public TransactionStatus(String id, DeletionStatus status) {
        // Gson serialises the id and status under the keys "id" and "status".
        this.id = id;
        // The status is written with Gson's enum naming, which by default is the constant name.
        this.status = status;
    }
}
