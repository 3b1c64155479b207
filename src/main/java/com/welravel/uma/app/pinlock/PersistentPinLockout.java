/*
 * Counts wrong PIN attempts up to three and keeps the count and an unlock time in
 * SharedPreferences, reloading both in the constructor so a lockout survives restarts. isLocked
 * and getRemainingAttempts first call expireLockout, which zeroes the count once the clock passes
 * the unlock time. The PIN string itself is held only in memory.
 */
package com.welravel.uma.app.pinlock;

import android.content.SharedPreferences;

import com.welravel.uma.utils.date.CalendarProvider;

public final class PersistentPinLockout implements PinLockout {

    private String pin;

    private final int maxAttempts;
    private CalendarProvider clock;
    private SharedPreferences preferences;
    private long lockoutMillis;

    // Local persisted state
    private long unlockTime;
    private int incorrectAttempts;

    public PersistentPinLockout(CalendarProvider clock, SharedPreferences preferences, long lockoutMillis) {
        this.clock = clock;
        this.preferences = preferences;
        this.lockoutMillis = lockoutMillis;

        this.maxAttempts = 3;

        unlockTime = this.preferences.getLong("PinUnlockTime", 0);
        incorrectAttempts = this.preferences.getInt("PinIncorrectAttempts", 0);
    }

    @Override
    public void reset() {
        if (!isLocked()) {
            incorrectAttempts = 0;
            persistState();
        }
    }

    @Override
    public void recordFailure() {
        if (!isLocked()) {
            // The count stops at maxAttempts. Failures while locked are ignored and not saved, so
            // the unlock time is not pushed back during a lockout.
            if (incorrectAttempts < maxAttempts) {
                incorrectAttempts++;
            }
            persistState();
        }
    }

    @Override
    public boolean isLocked() {
        expireLockout();
        return incorrectAttempts >= maxAttempts;
    }

    @Override
    public int getRemainingAttempts() {
        expireLockout();
        return maxAttempts - incorrectAttempts;
    }

    @Override
    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String getPin() {
        return pin;
    }

    @Override
    public int getLockoutRemainingMillis() {
        // Negative once the current seconds pass unlockTime, including when unlockTime is 0.
        return (int) (unlockTime - clock.currentEpochSeconds());
    }

    // Private methods

    private void expireLockout() {
        if (incorrectAttempts >= maxAttempts && clock.currentEpochSeconds() > unlockTime) {
            // Cleared in memory only; the preferences keep the old values until the next save.
            incorrectAttempts = 0;
            unlockTime = 0;
        }
    }

    private void persistState() {
        // Every save, from reset or recordFailure, moves the unlock time to now plus
        // lockoutMillis, so a lockout runs from the third failure. Example with lockoutMillis 60:
        // a third failure at 1000 locks until the clock passes 1060.
        unlockTime = clock.currentEpochSeconds() + lockoutMillis;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("PinIncorrectAttempts", incorrectAttempts);
        editor.putLong("PinUnlockTime", unlockTime);
        editor.apply();
    }
}
