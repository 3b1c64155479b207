/*
 * Base formatter for collection-view labels, covering durations, season and episode, download
 * status and the combined recording-status label. It builds its own PvrStatusFormatter from the
 * same context, date formatter and item text formatter. Subclasses use the shared fields and
 * formatPvrLabel to build their own labels.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.concurrent.TimeUnit;

public class LabelFormatter {
    protected final Context context;
    protected final DateFormatter dateFormatter;
    protected final PvrStatusFormatter statusFormatter;
    protected final ItemTextFormatter expiryFormatter;

    public LabelFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter availableUntilFormatter) {
        this.context = context;
        this.dateFormatter = dateFormatter;
        // The status formatter receives the same ItemTextFormatter that is kept as
        // expiryFormatter, so both format expiry and availability text the same way.
        statusFormatter = new PvrStatusFormatter(context, dateFormatter, availableUntilFormatter);
        expiryFormatter = availableUntilFormatter;
    }

    public final String formatTime(long time) {
        return dateFormatter.formatDurationString(time, false);
    }

    public final String formatDuration(long duration) {
        String durationStr = null;
        // The duration is in seconds, and a negative value gives null rather than an empty string.
        // Seconds are truncated to whole minutes, so 5400 becomes 90 minutes and is shown as 1
        // hour 30 minutes. Anything under 60 seconds gives an empty string.
        if (duration >= 0) {
            int totalDurationInMinutes = (int) TimeUnit.SECONDS.toMinutes(duration);
            int hours = totalDurationInMinutes / 60;
            int minutes = totalDurationInMinutes % 60;
            Resources res = context.getResources();
            StringBuilder b = new StringBuilder();
            if (hours > 0) {
                b.append(hours);
                b.append(' ');
                b.append(res.getQuantityString(R.plurals.hours, hours, hours));
            }
            if (minutes > 0) {
                // The separating space is added only when an hour part comes before the minutes.
                // For example, 3600 seconds gives just the hour part with no trailing space.
                if (hours > 0) {
                    b.append(' ');
                }
                b.append(minutes);
                b.append(' ');
                b.append(res.getQuantityString(R.plurals.minutes, minutes, minutes));
            }
            durationStr = b.toString();
        }

        return durationStr;
    }

    public final String formatSeasonEpisode(int season, int episode) {
        String result;
        // Both numbers must be positive. A zero or negative season or episode drops the whole
        // label.
        if (season > 0 && episode > 0) {
            result = context.getString(R.string.season_episode_format, season, episode);
        } else {
            result = "";
        }
        return result;
    }

    public final String getDownloadStatus(DownloadItem downloadItem) {

        String downloadStatusText = "";

        if (downloadItem != null) {
            // Unlike DownloadStatusFormatter, the completed text here never carries an expiry date
            // and the downloading text always includes the progress.
            switch (SideloadState.valueFromAnyString(downloadItem.status)) {
                case COMPLETED:
                    downloadStatusText = context.getString(R.string.downloads_downloaded_to_device);
                    break;

                case DOWNLOADING:
                    downloadStatusText = context.getString(R.string.downloads_downloading_to_device_progress,
                            downloadItem.downloadProgress());
                    break;

                case QUEUED:
                case BOOKING:
                    downloadStatusText = context.getString(R.string.downloads_queued_on_device);
                    break;

                case FAILED:
                case BOOKING_FAILED:
                    downloadStatusText = context.getString(R.string.downloads_failed_on_device);
                    break;
            }
        }

        return downloadStatusText;
    }

    protected final String formatPvrLabel(long availableUntilTime, PvrItem pvrItem) {
        String availableUntilTimeLabel = expiryFormatter.formatAvailableUntil(availableUntilTime);
        // A null or deleted item keeps the plain available-until text. For any other item, the
        // recording status replaces it.
        if (pvrItem != null && !pvrItem.isDeleted()) {
            String pvrStatus = statusFormatter.getPvrStatus(pvrItem);
            // The available-until label is only appended for VOD items that are not yet ready to watch
            boolean showAvailableUntil = pvrItem.isVod()
                    && (pvrItem.isDownloading() || pvrItem.isRecordFailed() || pvrItem.isScheduled());
            // The two parts are joined with " | " only when the date text is non-empty. For
            // example, a scheduled VOD item gives the status, then the bar, then the date;
            // otherwise the status is returned alone.
            availableUntilTimeLabel = !Strings.isNullOrEmpty(availableUntilTimeLabel) && showAvailableUntil
                    ? pvrStatus + " | " + availableUntilTimeLabel : pvrStatus;
        }

        return availableUntilTimeLabel;
    }

    public final String getDownloadRequestSent() {
        UmaApplicationBase.getInstance().getBootstrapComponent().isSkyQDevice();

        return context.getString(R.string.tv_services_download_request_sent_skyq);
    }

}
