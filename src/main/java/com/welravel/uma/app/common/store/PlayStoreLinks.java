package com.welravel.uma.app.common.store;

/**
 * Prefixes for the Play Store app and its web fallback; the package name is appended.
 */
public final class PlayStoreLinks implements StoreLinks {
    @Override
    public String getMarketPrefix() {
        return "market://details?id=";
    }

    @Override
    public String getWebPrefix() {
        return "https://play.google.com/store/apps/details?id=";
    }
}
