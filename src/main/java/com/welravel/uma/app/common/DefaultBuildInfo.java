/*
 * Implements BuildInfo using the running device and fixed values. The SDK level comes from Build,
 * the build type is always "release" and the territory is always UK.
 */
package com.welravel.uma.app.common;

import android.os.Build;

import com.welravel.uma.app.AppConstants;
import com.welravel.uma.utils.TestEnvironment;

public final class DefaultBuildInfo implements BuildInfo {

    @Override
    public boolean isDebuggable() {
        // Returns true only when a test runner or Espresso is detected.
        return TestEnvironment.isTestRunnerPresent() || TestEnvironment.isEspressoPresent();
    }

    @Override
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public int getAppBuildCode() {
        // Reports the AppConstants.DEFAULT_SIZE constant as the build code.
        return AppConstants.DEFAULT_SIZE;
    }

    @Override
    public boolean isMarshmallowOrLater() {
        // The comparison is inclusive, so an SDK equal to M returns true.
        return Build.VERSION_CODES.M <= Build.VERSION.SDK_INT;
    }

    @Override
    public String getBuildType() {
        return "release";
    }

    @Override
    public Territory getTerritory() {
        return BuildInfo.Territory.valueOf("UK");
    }

}
