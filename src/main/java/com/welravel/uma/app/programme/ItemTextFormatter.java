/*
 * Turns PvrItem and DownloadItem state, epoch-second times and durations into display strings for
 * programme lists and detail views. The constructor calls loadStrings, which reads each localized
 * template from Resources once into an ItemTextStrings holder, and each formatting method then
 * fills one of those templates with String.format. Date work goes through the shared DateFormatter
 * and CalendarProvider, so results depend on their idea of now and today. getStatusText and
 * getDownloadStatusText choose a template by testing item state flags in a fixed priority order,
 * and hand download cases to getDownloadSummary and getDownloadStateText.
 */
package com.welravel.uma.app.programme;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ItemTextFormatter {

    /**
     * Its own clock, not calendarProvider, supplies now for the 30-day expiry test and the start
     * Calendar for formatTimeRange.
     */
    public final DateFormatter dateFormatter;
    /**
     * Every template lookup in this class reads through this field, so calling loadStrings again
     * with other Resources changes all later output.
     */
    public ItemTextStrings strings;
    private UmaButtonListener buttonFactory;
    private final CalendarProvider calendarProvider;
    /**
     * Read only by getDownloadSummary; while it is false no expiry text is computed and the
     * summary uses the templates without an expiry.
     */
    private boolean showExpiry;

    public ItemTextFormatter(
            DateFormatter dateFormatter,
            UmaButtonListener buttonFactory,
            Resources resources,
            CalendarProvider calendarProvider
    ) {
        this.dateFormatter = dateFormatter;
        this.buttonFactory = buttonFactory;
        this.calendarProvider = calendarProvider;
        // This must complete here, because every formatting method dereferences strings and would
        // throw a NullPointerException before it is set.
        loadStrings(resources);
    }

    /**
     * Returns an empty string unless both numbers are positive; for example season 2, episode 5
     * fills the template with 2 and 5, while season 0 or episode 0 gives empty text. Numbers are
     * formatted with Locale.US rules whatever the device locale.
     */
    public final String formatSeasonEpisode(int seasonId, int episodeNumber) {
        String result = "";
        if (seasonId > 0 && episodeNumber > 0) {
            result = String.format(Locale.US, strings.seasonEpisodeFormat, seasonId, episodeNumber);
        }
        return result;
    }

    /**
     * Returns null for a null item or one that is none of live, VOD, purchased, rented or PVOD.
     * Otherwise the first matching branch wins, so an item flagged both live and VOD is treated as
     * live.
     */
    public final String getStatusText(PvrItem item) {
        String result = null;
        if (item != null) {
            if (item.isLive()) {
                // A live item with no matching state gives empty text rather than null. Recorded
                // is tested before part recorded, available, failed, recording and scheduled, so
                // the first true flag decides the label.
                result = "";
                if (item.isRecorded()) {
                    result = strings.recorded;
                } else if (item.isPartRecorded()) {
                    result = strings.partRecorded;
                } else if (item.isAvailable()) {
                    result = strings.available;
                } else if (item.isRecordFailed()) {
                    result = strings.failed;
                } else if (item.isRecording()) {
                    result = strings.recording;
                } else if (item.isScheduled()) {
                    // A scheduled item gets the series booking label when series linked, otherwise
                    // the single booking label.
                    if (item.isSeriesLinked()) {
                        result = strings.bookedSeries;
                    } else {
                        result = strings.booked;
                    }
                }
            } else if (item.isVod()) {
                // VOD items get the download summary, with stbName filling the target slot in its
                // templates.
                result = getDownloadSummary(item, strings.stbName);
            } else if (item.isPurchased()) {
                result = strings.purchased;
            } else if (item.isRented()) {
                result = strings.rented;
            } else if (item.isPVod()) {
                // PVOD items show the ready label only when playable; otherwise the text stays
                // empty.
                result = "";
                if (item != null && item.isPlayable()) {
                    result = strings.readyToWatch;
                }
            }
        }
        return result;
    }

    /**
     * Passes the time straight to DateFormatter with no zero check, unlike formatAiredTime and
     * formatAiredDate.
     */
    public final String formatTimestamp(long timeEpochSeconds) {
        return dateFormatter.formatRelativeTime(timeEpochSeconds);
    }

    /**
     * Returns null for zero or negative times. For a start today that has passed, shows elapsed
     * time since the start; for example, started 5400 seconds ago gives a 1h30m duration in the
     * started format. A start to come shows its relative time.
     */
    public final String formatAiredTime(long timeEpochSeconds) {
        String result = null;
        if (timeEpochSeconds > 0) {
            Calendar scheduledCalendar = calendarProvider.calendarForEpochSeconds(timeEpochSeconds);
            Calendar calendarNow = calendarProvider.now();

            // Both conditions are needed: a start later today, or a start on any other day, falls
            // through to relative time. A start exactly at now passes, because after() is false
            // for equal times, and gives a zero elapsed duration.
            if (dateFormatter.isToday(scheduledCalendar) && !scheduledCalendar.after(calendarNow)) {
                // The millisecond difference is truncated to whole seconds; for example 5,400,900
                // ms becomes 5400 s.
                long differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(calendarNow.getTimeInMillis() - scheduledCalendar.getTimeInMillis());
                String startedAt = dateFormatter.formatDurationString(differenceSeconds, false);
                result = String.format(Locale.US, strings.startedFormat, startedAt);
            } else {
                result = dateFormatter.formatRelativeTime(timeEpochSeconds);
            }
        }
        return result;
    }

    /**
     * progress is -1 when no DownloadItem is given, which getDownloadStateText treats like zero
     * and shows the plain downloading label.
     */
    public final String getDownloadStatusText(PvrItem pvrItem, DownloadItem downloadItem) {
        String result = "";
        final int progress = downloadItem != null ? downloadItem.downloadProgress() : -1;
        if (pvrItem != null) {
            // Purchased or rented items are checked first and get the summary; otherwise a state
            // label is shown only for live, PVOD, or VOD items whose sideload state is not
            // NOT_INITIATED, and any other item gets empty text.
            if (pvrItem.isPurchased() || pvrItem.isRented()) {
                result = getDownloadSummary(pvrItem, strings.stbName);
            } else if (pvrItem.isLive() || pvrItem.isPVod() || (pvrItem.isVod() && !SideloadState.NOT_INITIATED.equals(pvrItem.getSideloadStatus()))) {
                result = getDownloadStateText(pvrItem.getSideloadStatus(), progress);
            }
        } else if (downloadItem != null) {
            // With no PvrItem, the DownloadItem's status string is mapped through
            // SideloadState.valueFromAnyString; with neither object the result stays empty.
            result = getDownloadStateText(SideloadState.valueFromAnyString(downloadItem.status), progress);
        }
        return result;
    }

    /**
     * Formats a recorded duration in seconds, passing true to formatDurationString where
     * formatAiredTime passes false; zero or negative input gives null.
     */
    public final String formatFullDate(long recordedDurationSeconds) {
        String result = null;
        if (recordedDurationSeconds > 0) {
            result = dateFormatter.formatDurationString(recordedDurationSeconds, true);
        }
        return result;
    }

    /**
     * Returns null for non-positive times or expiries 30 or more days away, as decided by
     * formatIfWithinMonth.
     */
    public final String formatExpiresIn(long expirationSeconds) {
        return formatIfWithinMonth(expirationSeconds, strings.expiresFormat);
    }

    /**
     * Same rules as formatExpiresIn, only with the available-until template.
     */
    public final String formatAvailableUntil(long expirySeconds) {
        return formatIfWithinMonth(expirySeconds, strings.availableUntilFormat);
    }

    /**
     * Wraps the relative aired time in the aired template; zero or negative input gives null.
     */
    public final String formatAiredDate(long airedSeconds) {
        String res = null;
        if (airedSeconds > 0) {
            res = String.format(strings.airedFormat, dateFormatter.formatRelativeTime(airedSeconds));
        }
        return res;
    }

    /**
     * Returns null for non-positive times or when DateUtils.daysBetween reports 30 or more; for
     * example 29 days is formatted and 30 days is not. Now comes from dateFormatter.clock, while
     * the expiry Calendar comes from calendarProvider.
     */
    private String formatIfWithinMonth(long expirationSeconds, String format) {
        String result = null;
        if (expirationSeconds > 0) {
            Calendar expirationCalendar = calendarProvider.calendarForEpochSeconds(expirationSeconds);

            // Only dates less than 30 days away are shown
            if (DateUtils.daysBetween(dateFormatter.clock.now(), expirationCalendar) < 30) {
                result = String.format(format, dateFormatter.formatRelative(expirationCalendar, false, false));
            }
        }
        return result;
    }


    /**
     * Tests the flags in the order downloading, part recorded, downloaded, available, failed,
     * scheduled and returns the first match's text, or empty text if none match. name fills the
     * target slot in the downloading, part-downloaded and queued templates, and the ready and
     * failed texts don't use it. An expiry variant is used only when the expiry text is non-empty,
     * which through formatExpiresIn means within 30 days.
     */
    private String getDownloadSummary(PvrItem pvrItem, String name) {
        String expiresText = null;
        if (showExpiry) {
            expiresText = formatExpiresIn(pvrItem.getExpiryTime());
        }

        if (pvrItem.isDownloading()) {
            return String.format(Locale.US, strings.downloadingToFormat, name);
        } else if (pvrItem.isPartRecorded()) {
            if (!Strings.isNullOrEmpty(expiresText)) {
                return String.format(Locale.US, strings.partDownloadedToExpiresFormat, name, expiresText);
            } else {
                return String.format(Locale.US, strings.partDownloadedToFormat, name);
            }

        } else if (pvrItem.isDownloaded()) {
            if (!Strings.isNullOrEmpty(expiresText)) {
                return String.format(Locale.US, strings.readyToWatchExpiresFormat, expiresText);
            } else {
                return strings.readyToWatch;
            }
        } else if (pvrItem.isAvailable()) {
            if (!Strings.isNullOrEmpty(expiresText)) {
                return String.format(Locale.US, strings.readyToWatchExpiresFormat, expiresText);
            } else {
                return strings.readyToWatch;
            }
        } else if (pvrItem.isRecordFailed()) {
            return strings.vodFailed;
        } else if (pvrItem.isScheduled()) {
            return String.format(Locale.US, strings.queuedOnFormat, name);
        }
        return "";
    }

    /**
     * Booking and queued share one label, booking failed and failed share another, and null or any
     * other state gives empty text. Downloading uses the percentage template only for progress
     * above zero, so 0 or the -1 used for unknown progress shows the plain label, while 42 fills
     * the template with 42.
     */
    public final String getDownloadStateText(SideloadState downloadState, int progress) {
        String result = "";
        if (downloadState != null) {
            switch (downloadState) {
                case BOOKING:
                case QUEUED:
                    result = strings.queuedOnDevice;
                    break;
                case DOWNLOADING:
                    if (progress > 0) {
                        result = String.format(Locale.US, strings.downloadingToDeviceProgress, progress);
                    } else {
                        result = strings.downloadingToDevice;
                    }
                    break;
                case COMPLETED:
                    result = strings.downloadedToDevice;
                    break;
                case BOOKING_FAILED:
                case FAILED:
                    result = strings.failedOnDevice;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Start and end come from one Calendar: the start is formatted first, then the same Calendar
     * is moved forward by duration seconds and formatted again, so this order matters. For example
     * duration 3600 gives an end time one hour after the start.
     */
    public final String formatTimeRange(long programmeStartTimeSeconds, int duration) {
        DateFormatter formatter = this.dateFormatter;
        String format = strings.programmeDurationTime;
        Calendar calendar = formatter.clock.calendarForEpochSeconds(programmeStartTimeSeconds);
        String startTime = formatter.formatTime(calendar);
        calendar.add(Calendar.SECOND, duration);
        return String.format(format, startTime, formatter.formatTime(calendar));
    }

    /**
     * Fills a fresh holder and assigns it only at the end, so strings is replaced only once every
     * lookup has succeeded; a missing resource makes Resources.getString throw and leaves the
     * previous holder in place.
     */
    public final void loadStrings(Resources resources) {
        ItemTextStrings itemTextStrings = new ItemTextStrings();
        itemTextStrings.seasonEpisodeFormat = resources.getString(R.string.season_episode_format);
        itemTextStrings.stbName = resources.getString(R.string.stb_name);
        itemTextStrings.readyToWatch = resources.getString(R.string.pvr_ready_to_watch);
        itemTextStrings.recorded = resources.getString(R.string.pvr_browser_recorded);
        itemTextStrings.recording = resources.getString(R.string.pvr_browser_recording);
        itemTextStrings.booked = resources.getString(R.string.pvr_browser_booked);
        itemTextStrings.bookedSeries = resources.getString(R.string.pvr_browser_booked_series);
        itemTextStrings.partRecorded = resources.getString(R.string.pvr_browser_part_recorded);
        itemTextStrings.available = resources.getString(R.string.pvr_browser_available);
        itemTextStrings.failed = resources.getString(R.string.pvr_browser_failed);
        itemTextStrings.expiresFormat = resources.getString(R.string.vod_expires_format);
        itemTextStrings.downloadingToFormat = resources.getString(R.string.vod_downloading_to_format);
        itemTextStrings.partDownloadedToExpiresFormat = resources.getString(R.string.vod_part_downloaded_to_expires_format);
        itemTextStrings.partDownloadedToFormat = resources.getString(R.string.vod_part_downloaded_to_format);
        itemTextStrings.queuedOnFormat = resources.getString(R.string.vod_queued_on_format);
        itemTextStrings.readyToWatchExpiresFormat = resources.getString(R.string.vod_ready_to_watch_expires_format);
        itemTextStrings.vodFailed = resources.getString(R.string.vod_failed);
        itemTextStrings.purchased = resources.getString(R.string.pvr_browser_purchased);
        itemTextStrings.rented = resources.getString(R.string.pvr_browser_rented);
        itemTextStrings.downloadedToDevice = resources.getString(R.string.downloads_downloaded_to_device);
        itemTextStrings.downloadingToDeviceProgress = resources.getString(R.string.downloads_downloading_to_device_progress);
        itemTextStrings.downloadingToDevice = resources.getString(R.string.downloads_downloading_to_device);
        itemTextStrings.failedOnDevice = resources.getString(R.string.downloads_failed_on_device);
        itemTextStrings.queuedOnDevice = resources.getString(R.string.downloads_queued_on_device);
        itemTextStrings.airedFormat = resources.getString(R.string.vod_aired_format);
        itemTextStrings.startedFormat = resources.getString(R.string.search_started_format);
        itemTextStrings.availableUntilFormat = resources.getString(R.string.vod_available_until_format);
        itemTextStrings.expiredOnDevice = resources.getString(R.string.downloads_expired_on_device);
        itemTextStrings.recordRequestSent = resources.getString(R.string.tv_services_record_request_sent_skyq);
        itemTextStrings.downloadRequestSent = resources.getString(R.string.tv_services_download_request_sent_skyq);
        itemTextStrings.programmeDurationTime = resources.getString(R.string.programme_duration_time);
        itemTextStrings.seasonExtrasFormat = resources.getString(R.string.search_vod_season_extras_format);
        itemTextStrings.seasonFormat = resources.getString(R.string.season_format);
        itemTextStrings.seasonTitleFormat = resources.getString(R.string.search_vod_season_title_format);
        strings = itemTextStrings;
    }
}
