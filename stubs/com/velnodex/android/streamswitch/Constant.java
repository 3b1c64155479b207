// Stand-in for the ad-insertion SDK's stream switch constants (com.velnodex.android.streamswitch.
// Constant), which no registry serves: the log tag of the stream switch classes.
package com.velnodex.android.streamswitch;

public final class Constant {

    private Constant() {
    }

    public static String getLogTag() {
        return "YoStreamSwitch";
    }
}
