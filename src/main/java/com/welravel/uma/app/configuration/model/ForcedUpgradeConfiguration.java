/*
 * Holds the forced-upgrade settings Gson reads from configuration JSON: a required flag, a target
 * package name, a minimum OS SDK version kept as text, and a nested Detail with the texts for the
 * upgrade prompt. Absent keys leave the flag false and the other fields null.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public final class ForcedUpgradeConfiguration {
    @SerializedName("appUpgradeRequired")
    public boolean appUpgradeRequired;

    @SerializedName("upgradeToPackage")
    public String upgradeToPackage;

    // Stored as a String, so comparing it with an SDK level needs parsing first, and a null value
    // must be handled.
    @SerializedName("minOSSDKVersion")
    public String minOSSDKVersion;

    @SerializedName("detail")
    public Detail detail;

    // Declared static, so Gson can construct it without an enclosing ForcedUpgradeConfiguration
    // instance.
    public static final class Detail {
        @SerializedName("upgradeTitle")
        public String upgradeTitle;

        @SerializedName("appUpgradeMessage")
        public String appUpgradeMessage;

        @SerializedName("osSdkUpgradeMessage")
        public String osSdkUpgradeMessage;

        @SerializedName("appUpgradeButtonText")
        public String appUpgradeButtonText;

        @Override
        public final String toString() {
            // Wraps each text in single quotes, so an empty string shows as '' and a missing one
            // as 'null'.
            return "Detail{" +
                    "upgradeTitle='" + upgradeTitle + '\'' +
                    ", appUpgradeMessage='" + appUpgradeMessage + '\'' +
                    ", osSdkUpgradeMessage='" + osSdkUpgradeMessage + '\'' +
                    ", appUpgradeButtonText='" + appUpgradeButtonText + '\'' +
                    '}';
        }
    }

    @Override
    public final String toString() {
        return "ForcedUpgradeConfiguration{" +
                "mIsAppUpgradeRequired=" + appUpgradeRequired +
                "mUpgradeToPackage=" + upgradeToPackage +
                ", minOSSDKVersion='" + minOSSDKVersion + '\'' +
                ", mDetail=" + detail +
                '}';
    }
}
