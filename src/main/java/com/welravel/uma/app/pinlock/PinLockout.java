/*
 * Contract for tracking failed PIN attempts and lock state, and for holding a PIN string.
 */
package com.welravel.uma.app.pinlock;

public interface PinLockout {
    void reset();

    void recordFailure();

    boolean isLocked();

    int getRemainingAttempts();

    int getLockoutRemainingMillis();

    void setPin(String pin);

    String getPin();
}
