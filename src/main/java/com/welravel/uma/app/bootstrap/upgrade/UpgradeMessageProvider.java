/*
 * Decides which upgrade message to show from the forced-upgrade configuration and the device SDK
 * level. resolveUpgradeType gives the OS SDK upgrade precedence, but only when a minimum SDK is
 * configured and the device is below it. Otherwise the app-upgrade flag decides, and failing that
 * there is no upgrade. Message, title and button text all come from the configuration's detail
 * section.
 */
package com.welravel.uma.app.bootstrap.upgrade;

import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.model.ForcedUpgradeConfiguration;

public final class UpgradeMessageProvider {

    public final ForcedUpgradeConfiguration configuration;

    public final BuildInfo deviceInfo;

    public UpgradeMessageProvider(ForcedUpgradeConfiguration configuration, BuildInfo deviceInfo) {
        this.configuration = configuration;
        this.deviceInfo = deviceInfo;
    }

    public String getUpgradeMessage() {

        // Example: a minimum SDK of "21" on a device at SDK 19 returns the OS message even if an
        // app upgrade is also required; at SDK 23 the app flag decides.
        final UpgradeType upgradeType = resolveUpgradeType();

        switch (upgradeType) {
            case APP_UPGRADE:
                return configuration.detail.appUpgradeMessage;
            case OS_SDK_UPGRADE:
                return configuration.detail.osSdkUpgradeMessage;
            case NO_UPGRADE:
            default:
                // Null means there is no message to show.
                return null;
        }
    }

    /**
     * Enforced when the app itself must be upgraded; an OS that is too old is reported through
     * getMinSdk instead.
     */
    public boolean isForcedUpgradeEnabled() {
        return resolveUpgradeType() == UpgradeType.APP_UPGRADE;
    }

    public String getTitleMessage() {
        return configuration.detail.upgradeTitle;
    }

    /**
     * The label of the upgrade button.
     */
    public String getDetailsMessage() {
        return configuration.detail.appUpgradeButtonText;
    }

    /**
     * 0 when no minimum OS SDK version is configured.
     */
    public int getMinSdk() {
        return hasOsVersionUpgradeDetails() ? Integer.parseInt(configuration.minOSSDKVersion) : 0;
    }

    private UpgradeType resolveUpgradeType() {
        if (hasOsVersionUpgradeDetails() && hasSdkVersionUpdated()) {
            return UpgradeType.OS_SDK_UPGRADE;
        } else if (hasAppVersionUpgradeDetails()) {
            return UpgradeType.APP_UPGRADE;
        } else {
            return UpgradeType.NO_UPGRADE;
        }
    }

    private boolean hasOsVersionUpgradeDetails() {
        return configuration.minOSSDKVersion != null;
    }

    private boolean hasSdkVersionUpdated() {
        // Integer.parseInt throws NumberFormatException if the configured string is not a number;
        // getMinSdk parses the same value.
        return deviceInfo.getSdkVersion() < Integer.parseInt((configuration.minOSSDKVersion));
    }

    private boolean hasAppVersionUpgradeDetails() {
        return configuration.appUpgradeRequired;
    }

    enum UpgradeType {
        NO_UPGRADE, APP_UPGRADE, OS_SDK_UPGRADE
    }
}
