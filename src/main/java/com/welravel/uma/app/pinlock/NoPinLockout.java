/*
 * Lockout that never locks: reset and recordFailure do nothing, isLocked is always false and the
 * remaining time is zero. Only the PIN string is kept, and it starts empty, so PinHistoryTracker
 * sees no PIN until setPin is called.
 */
package com.welravel.uma.app.pinlock;

public final class NoPinLockout implements PinLockout {

    String pin;
    public NoPinLockout() {
        pin = "";
    }

    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public void recordFailure() {
        // Do nothing
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getRemainingAttempts() {
        return -1;
    }

    @Override
    public int getLockoutRemainingMillis() {
        return 0;
    }

    @Override
    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String getPin() {
        return pin;
    }
}
