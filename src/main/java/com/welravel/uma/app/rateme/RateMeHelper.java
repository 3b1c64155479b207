/*
 * Decides from vault values whether the rate-me dialog is due, and parses those stored counts.
 */
package com.welravel.uma.app.rateme;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.utils.Strings;
import com.sky.vault.VaultApi;

public final class RateMeHelper {

    private VaultStore store;

    public RateMeHelper(VaultStore vaultStore) {
        this.store = vaultStore;
    }

    public static boolean shouldShowRateMe(UmaConfigurationModel config) {
        boolean showDialog = false;
        // Nothing is shown unless a rate-me configuration exists and the feature flag is on.
        if (config.mRateMeConfiguration != null && config.mFeaturesConfiguration.rateMeEnabled) {
            //Default behaviour
            int requiredMinimum = config.mRateMeConfiguration.numberOfLaunches;

            boolean dialogWasShown;
            String dialogWasShownValue = VaultApi.getInstance().serialize((Object) "DIALOG_WAS_SHOWN");
            // True when the DIALOG_WAS_SHOWN value is null or empty, so the count check runs only
            // until that marker is stored.
            dialogWasShown = Strings.isNullOrEmpty(dialogWasShownValue);

            if (dialogWasShown) {
                String requiredMinimumValue = VaultApi.getInstance().serialize((Object) "REQUIRED_MINIMUM");

                int requiredMinimumFromVault = RateMeHelper.parseIntOrZero(requiredMinimumValue);
                // A stored 0 or an absent value counts as unset: the configured launch count is
                // saved and used. Example: with config 5 and an empty vault, a counter of 4 gives
                // false and a counter of 5 gives true.
                if (requiredMinimumFromVault == 0) {
                    VaultStore.store("REQUIRED_MINIMUM", Integer.toString(requiredMinimum));
                } else {
                    requiredMinimum = requiredMinimumFromVault;
                }
                String launchCounterValue = VaultApi.getInstance().serialize((Object) "LAUNCH_COUNTER");
                int launchCounter = RateMeHelper.parseIntOrZero(launchCounterValue);
                showDialog = launchCounter >= requiredMinimum;
            }
        }

        return showDialog;
    }

    public static int parseIntOrZero(String intString)
    {
        int parsed = 0;
        if (!Strings.isNullOrEmpty(intString))
        {
            // Non-numeric text makes Integer.parseInt throw NumberFormatException; only null or
            // empty input yields 0.
            parsed = Integer.parseInt(intString);
        }
        return parsed;
    }
}
