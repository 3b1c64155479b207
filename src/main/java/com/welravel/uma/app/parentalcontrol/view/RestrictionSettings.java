/*
 * Settings contract for parental control. It covers the PIN and the tries left, a lockout that is
 * set as a Calendar but queried as long times, the current playback mode, rating and restriction
 * codes with their lookups, and flags for enablement, locking, PIN need and sideload permission.
 */
package com.welravel.uma.app.parentalcontrol.view;

import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;

import java.util.Calendar;

public interface RestrictionSettings {
    PlaybackMode getPlaybackMode();

    void setTriesLeft(int mTriesLeft);

    void setPlaybackMode(PlaybackMode playbackMode);

    void setPin(String pinStored);

    void setBlockedUntil(Calendar calendar);

    boolean isBlockedAt(long time);

    void setViewingRestrictionCode(String currentViewingRestriction);

    boolean isPinRequired();

    void setRatingCode(String possibleCode);

    boolean isLocked();

    String getRatingLabel(String detailRating);

    boolean isEnabled();

    String getStoredValue(String viewingRestriction);

    String getPin();

    String getRatingFor(String code);

    boolean isSideloadAllowed();

    boolean hasUnblockTime();

    long getUnblockTime();
}
