/*
 * Detects instrumented test runs by checking whether known test framework classes can be loaded at
 * runtime.
 */
package com.welravel.uma.utils;

public final class TestEnvironment {

    public static boolean isEspressoPresent() {
        boolean result = false;
        try {
            Class.forName("android.support.test.espresso.Espresso");
            result = true;
        } catch (ClassNotFoundException ignored) {
        }

        return result;
    }

    public static boolean isTestRunnerPresent() {
        // True when either runner class loads; false only when both lookups fail.
        boolean result = true;

        try {
            Class.forName("com.android.test.runner.MultiDexTestRunner");
        } catch (ClassNotFoundException ignored) {
            try {
                Class.forName("android.support.test.runner.AndroidJUnitRunner");
            } catch (ClassNotFoundException alsoIgnored) {
                result = false;
            }
        }

        return result;
    }
}
