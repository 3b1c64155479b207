package com.welravel.uma.app.common.store;

/**
 * Prefixes for the Amazon store app and its web fallback; the package name is appended.
 */
public final class AmazonStoreLinks implements StoreLinks {
    @Override
    public String getMarketPrefix() {
        return "amzn://apps/android?p=";
    }

    @Override
    public String getWebPrefix() {
        return "http://www.amazon.com/gp/mas/dl/android?p=";
    }
}
