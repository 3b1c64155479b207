/*
 * Holds a mutable byte total and an on/off flag, and reports the total in whole kilobytes.
 */
package com.welravel.uma.app.login;

public final class ByteCount {
    public int bytes;
    public boolean enabled;

    public ByteCount(boolean enabled) {
        this.enabled = enabled;
    }

    public int getKilobytes() {
        // Integer division truncates toward zero, so 1535 bytes gives 1, 1023 gives 0 and -1 gives
        // 0.
        return bytes / 1024;
    }
}
