package com.sky.sps.api.purchase.cancel;

/**
 * Empty class used where no response mapping is required.
 */
public final class CancelledPurchaseStub {}
