/*
 * Holds one programme event read from timed metadata: its begin and end times, present and
 * following ids, rating, restart flag, start time, duration and language lists.
 * LinearEventBoundaryDetector links each reported event to the one it replaced through
 * previousEvent, and toString prints that whole chain.
 */
package com.sky.playerframework.player.coreplayer.common.player.events;

import java.util.ArrayList;
import java.util.List;

public final class EventData {
    String beginTime;
    String endTime;
    public String presentId;
    String followingId;
    public long programmeStartTime;
    public int programmeDuration;
    public String programmeRating;
    public boolean restartable;
    public List<String> audioLanguages = new ArrayList<>();
    public List<String> subtitleLanguages = new ArrayList<>();
    /**
     * Points to the event this one replaced as current; it stays null for the first event reported
     * after the detector starts, which makes isPresentChanged return true.
     */
    EventData previousEvent;

    public final boolean isValid() {
        return presentId != null;
    }

    public final boolean isPresentChanged() {
        return previousEvent == null || !presentId.equals(previousEvent.presentId);
    }

    @Override
    public final String toString() {
        return "EventData{" +
                "mBeginTime='" + beginTime + '\'' +
                ", mEndTime='" + endTime + '\'' +
                ", mPresentId='" + presentId + '\'' +
                ", mFollowingId='" + followingId + '\'' +
                ", mProgrammeRating='" + programmeRating + '\'' +
                ", mRestartable='" + restartable + '\'' +
                ", mProgrammeStartTime='" + programmeStartTime + '\'' +
                ", mProgrammeDuration='" + programmeDuration + '\'' +
                ", mAudioLanguages=" + audioLanguages + '\'' +
                ", mSubtitleLanguages=" + subtitleLanguages + '\'' +
                ", isValid = " + String.valueOf(isValid()) + '\'' +
                ", mPreviousEvent = " + previousEvent + '\'' +
                '}';
    }
}
