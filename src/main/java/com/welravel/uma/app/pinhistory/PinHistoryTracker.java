/*
 * Wraps another RestrictionSettings and forwards nearly every call to it unchanged. It remembers
 * the last code passed to setViewingRestrictionCode. The sideload and PIN-required answers depend
 * on the PIN held by a PinLockout, which the constructor clears to the empty string. Once a PIN is
 * set, sideloading is decided by where that PIN and the remembered code sit in the PinHistory
 * list.
 */
package com.welravel.uma.app.pinhistory;

import android.support.v4.util.ObjectsCompat;

import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;

import java.util.Calendar;

public final class PinHistoryTracker implements RestrictionSettings {

    /**
     * Empty until setViewingRestrictionCode runs; isSideloadAllowed looks this value up in the
     * history list.
     */
    public String lastValue;

    private final RestrictionSettings tracker;
    private final PinHistory history;
    private PinLockout pinLockout;

    public PinHistoryTracker(RestrictionSettings tracker, PinHistory history, PinLockout pinLockout) {
        this.tracker = tracker;
        this.history = history;
        this.lastValue = "";

        this.pinLockout = pinLockout;
        // Starting from an empty PIN makes hasNoPin true, so sideload and PIN-required checks
        // defer to the wrapped settings until some caller sets a PIN on the lockout.
        this.pinLockout.setPin("");
    }

    @Override
    public PlaybackMode getPlaybackMode() {
        return tracker.getPlaybackMode();
    }

    @Override
    public void setPlaybackMode(PlaybackMode playbackMode) {
        tracker.setPlaybackMode(playbackMode);
    }

    @Override
    public String getPin() {
        return tracker.getPin();
    }

    @Override
    public void setPin(String pin) {
        tracker.setPin(pin);
    }

    @Override
    public void setViewingRestrictionCode(String rating) {
        tracker.setViewingRestrictionCode(rating);
        this.lastValue = rating;
    }

    @Override
    public void setRatingCode(String code) {
        tracker.setRatingCode(code);
    }

    @Override
    public void setBlockedUntil(Calendar blockedUntil) {
        tracker.setBlockedUntil(blockedUntil);
    }

    private boolean hasNoPin() {
        // Compares the lockout's PIN with the empty string through ObjectsCompat.equals.
        return ObjectsCompat.equals(pinLockout.getPin(), "");
    }


    @Override
    public boolean isSideloadAllowed() {
        if (hasNoPin()) {
            return tracker.isSideloadAllowed();
        }
        // With a PIN set but no history list, sideloading is allowed outright.
        if (history.entries == null) {
            return true;
        }

        // compare the positions of the current PIN and the last restriction value in the history
        int currentPinIndex = history.entries.indexOf(pinLockout.getPin());
        int lowestSuccessfulPinUsed = history.entries.indexOf(lastValue);
        // Denied only when both strings are in the list and lastValue sits at or before the PIN.
        // Example with entries a, b, c: PIN c is at 2 and lastValue a is at 0, so 0 <= 2 and the
        // result is false. With PIN a and lastValue c, 2 <= 0 fails and the result is true. A
        // missing string gives -1 and true.
        return !((currentPinIndex != -1 && lowestSuccessfulPinUsed != -1) && lowestSuccessfulPinUsed <= currentPinIndex);
    }

    // --- Unchanged passthrough methods ---
    @Override
    public boolean isBlockedAt(final long time) {
        return tracker.isBlockedAt(time);
    }

    @Override
    public boolean hasUnblockTime() {
        return tracker.hasUnblockTime();
    }

    @Override
    public long getUnblockTime() {
        return tracker.getUnblockTime();
    }

    @Override
    public String getRatingLabel(final String rating) {
        return tracker.getRatingLabel(rating);
    }

    @Override
    public String getStoredValue(String currentRatingStringValue) {
        return tracker.getStoredValue(currentRatingStringValue);
    }

    @Override
    public String getRatingFor(String rating) {
        return tracker.getRatingFor(rating);
    }

    @Override
    public void setTriesLeft(int triesLeft) {
        tracker.setTriesLeft(triesLeft);
    }

    @Override
    public boolean isPinRequired() {
        // Once the lockout holds a PIN this is false, whatever the wrapped settings say.
        return hasNoPin() && tracker.isPinRequired();
    }

    @Override
    public boolean isLocked() {
        return tracker.isLocked();
    }

    @Override
    public boolean isEnabled() {
        return tracker.isEnabled();
    }

}
