package com.sky.sps.api.purchase.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a list of confirmed transactions.
 */
public final class ConfirmedTransactions {

    /**
     * The ids of the confirmed transactions.
     */
    @SerializedName("transactionsConfirmed")
    public List<String> transactionsConfirmed;

}
