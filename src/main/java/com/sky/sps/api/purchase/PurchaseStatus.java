package com.sky.sps.api.purchase;

/**
 * Statuses that the API can return for a transaction.
 */
public enum PurchaseStatus {

    /**
     * The constant names must match the status strings the API returns for Gson to map them.
     */
    BOOKED,

    INITIATED,

    FINALISED,

    CANCELLED,

    /**
     * The transaction has been deleted.
     */
    DELETED,

}
