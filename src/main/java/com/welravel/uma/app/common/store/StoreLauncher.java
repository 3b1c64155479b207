/*
 * Opens the store page for a package, choosing Amazon links on devices whose manufacturer is
 * Amazon and Google Play links on all others.
 */
package com.welravel.uma.app.common.store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class StoreLauncher {
    public static void openStore(final Context context, final String appPackage) {
        StoreLinks storefinder;
        // The manufacturer match ignores case.
        if ("AMAZON".equalsIgnoreCase(Build.MANUFACTURER)) {
            storefinder = new AmazonStoreLinks();
        } else {
            storefinder = new PlayStoreLinks();
        }
        Intent goToMarket;
        String appStorePrefix;
        try {
            appStorePrefix = storefinder.getMarketPrefix();
            goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appStorePrefix + appPackage));
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException anfe) {
            appStorePrefix = storefinder.getWebPrefix();
            goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appStorePrefix + appPackage));
            context.startActivity(goToMarket);
        }
    }
}
