package com.sky.sps.api.purchase.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload carrying a list of transactions and their statuses.
 */
public final class PurchaseTransactions {

    /**
     * The transactions and their statuses.
     */
    @SerializedName("transactions")
    private List<TransactionStatus> transactions;

    /**
     * Constructs an instance of this class containing the transaction ids and their
     * deletion status.
     *
     * @param transactions The list of transactions.
     */
    public PurchaseTransactions(List<TransactionStatus> transactions) {
        // The list is stored by reference, so later changes by the caller appear in the serialised
        // payload.
        this.transactions = transactions;
    }
}
