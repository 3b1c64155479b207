/*
 * Chooses and builds the ProgressInfo for an image icon type from whichever sources are non-null,
 * using the clock's current epoch seconds as "now". The icon type picks the branch; within a
 * branch, the first non-null source in a fixed order wins. A ScheduleProgress built from the
 * schedule item is the last fallback. The two short overloads pass only a recording or only a
 * download. The result is null when the icon type has no branch or no usable source is given.
 */
package com.welravel.uma.app.common.progress;

import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.utils.date.CalendarProvider;

public final class ProgressFactory {

    /**
     * Only the ICON_PLAY branch and the record/linear branches use a recording on its own, so
     * other icon types return null here.
     */
    public static ProgressInfo create(ImageIconType iconType, PvrItem recording,
            CalendarProvider clock) {
        return create(iconType, recording, null, null, null, null, null, null, clock);
    }

    public static ProgressInfo create(ImageIconType iconType, DownloadItem media,
            CalendarProvider clock) {
        return create(iconType, null, null, media, null, null, null, null, clock);
    }

    public static ProgressInfo create(ImageIconType iconType, PvrItem recording, Long position,
            DownloadItem media, WayToWatch wayToWatch, VodProgrammeNode vodAsset,
            ScheduleItem schedule, SeriesLinkRecord schedulePrototype, CalendarProvider clock) {
        ProgressState progress = null;
        // The time is read once and passed down, so the chosen progress and any schedule position
        // use the same instant.
        long epochSeconds = clock.currentEpochSeconds();
        // A null icon type makes this switch throw NullPointerException.
        switch (iconType) {
            case ICON_PLAY:
                // A recording takes priority over a download, and a download over a schedule.
                if (recording != null) {
                    progress = new RecordedProgress(recording, epochSeconds);
                } else if (media != null) {
                    progress = new MediaProgress(media);
                } else if (schedule != null) {
                    progress = createScheduled(schedule, schedulePrototype, clock, epochSeconds);
                }
                break;
            case ICON_RECORD:
            case ICON_PLAY_LINEAR:
            case ICON_PLAY_LINEAR_OTT:
                if (wayToWatch instanceof LinearWayToWatch) {
                    // && binds tighter than ||, so this is true when the recording is in progress
                    // or when any series-link record is given, even without a recording.
                    boolean scheduled =
                        recording != null && recording.isRecording() || schedulePrototype != null;
                    progress = new LinearProgress((LinearWayToWatch) wayToWatch, scheduled,
                        epochSeconds);
                } else if (recording != null) {
                    progress = new RecordedProgress(recording, epochSeconds);
                } else if (schedule != null) {
                    progress = createScheduled(schedule, schedulePrototype, clock, epochSeconds);
                }
                break;
            case ICON_PLAY_OTT:
                // An explicit position uses the way-to-watch duration first, else the asset's. If
                // neither exists the result stays null, even when a schedule is given.
                if (position != null) {
                    if (wayToWatch != null) {
                        progress = new ElapsedProgress(position, wayToWatch.duration);
                    } else if (vodAsset != null) {
                        progress = new ElapsedProgress(position, vodAsset.getDuration());
                    }
                } else if (schedule != null) {
                    progress = createScheduled(schedule, schedulePrototype, clock, epochSeconds);
                }
                break;
            default:
                break;
        }
        return progress;
    }

    /**
     * The position is set to the absolute current time, and ScheduleProgress.getPosition subtracts
     * the schedule start. No PvrItem is set, so a non-null series-link record makes isRecording
     * true.
     */
    private static ScheduleProgress createScheduled(ScheduleItem schedule,
            SeriesLinkRecord schedulePrototype, CalendarProvider clock, long epochSeconds) {
        ScheduleProgress scheduled = new ScheduleProgress(clock);
        scheduled.setService(schedulePrototype);
        scheduled.schedule = schedule;
        scheduled.position = epochSeconds;
        return scheduled;
    }
}
