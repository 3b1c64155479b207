/*
 * Builds localized status text for a recorded or catalogue item. getPvrStatus sorts the item by
 * kind (live, VOD, purchased, rented or PVod) and picks the first state that matches. getVodStatus
 * instead describes the device download state, combining the item's sideload status with progress
 * from an optional download record. Both use getVodLabel for some kinds, and that label adds
 * expiry text from the item text formatter.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class PvrStatusFormatter {
    protected final Context context;
    public final DateFormatter dateFormatter;
    private final ItemTextFormatter expiryFormatter;

    public PvrStatusFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter availableUntilFormatter) {
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.expiryFormatter = availableUntilFormatter;
    }

    public final String getPvrStatus(PvrItem pvrItem) {
        // A null item gives null here, whereas getVodStatus returns an empty string for the same
        // input.
        String status = null;
        if (pvrItem != null) {
            if (pvrItem.isLive()) {
                // A live item that matches none of the states below gets an empty string rather
                // than null. The order matters: a recorded item reports as recorded even if it is
                // also scheduled.
                status = "";
                if (pvrItem.isRecorded()) {
                    status = context.getString(R.string.pvr_browser_recorded);
                } else if (pvrItem.isPartRecorded()) {
                    status = context.getString(R.string.pvr_browser_part_recorded);
                } else if (pvrItem.isAvailable()) {
                    status = context.getString(R.string.pvr_browser_available);
                } else if (pvrItem.isRecordFailed()) {
                    status = context.getString(R.string.pvr_browser_failed);
                } else if (pvrItem.isRecording()) {
                    status = context.getString(R.string.pvr_browser_recording);
                } else if (pvrItem.isScheduled()) {
                    status = pvrItem.isSeriesLinked() ? context.getString(R.string.pvr_browser_booked_series)
                            : context.getString(R.string.pvr_browser_booked);
                }
            } else if (pvrItem.isVod()) {
                // VOD items get the shared label, with the box name taken from resources. An item
                // of none of the checked kinds leaves the status null.
                status = getVodLabel(pvrItem, context.getString(R.string.stb_name));
            } else if (pvrItem.isPurchased()) {
                status = context.getString(R.string.pvr_browser_purchased);
            } else if (pvrItem.isRented()) {
                status = context.getString(R.string.pvr_browser_rented);
            } else if (pvrItem.isPVod()) {
                status = isPvodPlayable(pvrItem) ? context.getString(R.string.pvod_ready_to_watch) : "";
            }
        }
        return status;
    }

    private static boolean isPvodPlayable(PvrItem pvrItem) {
        return pvrItem != null && pvrItem.isPlayable();
    }

    public final String getVodStatus(PvrItem pvrItem, DownloadItem download) {
        String vodStatus = "";
        if (pvrItem != null) {
            // Purchased and rented items get the same label that getPvrStatus gives VOD items,
            // rather than a download state.
            if (pvrItem.isPurchased() || pvrItem.isRented()) {
                vodStatus = getVodLabel(pvrItem, context.getString(R.string.stb_name));
            } else if (pvrItem.isLive() || pvrItem.isPVod()
                    || (pvrItem.isVod() && !SideloadState.NOT_INITIATED.equals(pvrItem.getSideloadStatus()))) {
                // Without a download record, progress is -1, which selects the downloading text
                // with no percentage.
                int progress = download != null ? download.downloadProgress() : -1;
                SideloadState sideloadState = pvrItem.getSideloadStatus();
                if (sideloadState != null) {
                    // A state with no case here, such as NOT_INITIATED on a live or PVod item,
                    // leaves the empty string.
                    switch (sideloadState) {
                        case COMPLETED:
                            vodStatus = context.getString(R.string.downloads_downloaded_to_device);
                            break;

                        case DOWNLOADING:
                            vodStatus = progress >= 0 ?
                                    context.getString(R.string.downloads_downloading_to_device_progress, progress) :
                                    context.getString(R.string.downloads_downloading_to_device);
                            break;

                        case QUEUED:
                        case BOOKING:
                            vodStatus = context.getString(R.string.downloads_queued_on_device);
                            break;

                        case FAILED:
                        case BOOKING_FAILED:
                            vodStatus = context.getString(R.string.downloads_failed_on_device);
                            break;
                    }
                }
            }
        }

        return vodStatus;
    }

    private String getVodLabel(PvrItem pvrItem, String deviceName) {
        String vodLabel = "";
        // The expiry is formatted before the state checks, even for branches that ignore it. An
        // empty result selects the variant without an expiry.
        String expiresInTime = expiryFormatter.formatExpiresIn(pvrItem.getExpiryTime());
        if (pvrItem.isDownloading()) {
            vodLabel = context.getString(R.string.vod_downloading_to_format, deviceName);
        } else if (pvrItem.isPartRecorded()) {
            vodLabel = !Strings.isNullOrEmpty(expiresInTime) ? context.getString(R.string.vod_part_downloaded_to_expires_format, deviceName, expiresInTime)
                    : context.getString(R.string.vod_part_downloaded_to_format, deviceName);
        } else if (pvrItem.isDownloaded()) {
            vodLabel = !Strings.isNullOrEmpty(expiresInTime) ? context.getString(R.string.vod_ready_to_watch_expires_format, expiresInTime)
                    : context.getString(R.string.vod_ready_to_watch);
        } else if (pvrItem.isAvailable()) {
            vodLabel = !Strings.isNullOrEmpty(expiresInTime) ? context.getString(R.string.vod_ready_to_watch_expires_format, expiresInTime)
                    : context.getString(R.string.vod_ready_to_watch);
        } else if (pvrItem.isRecordFailed()) {
            vodLabel = context.getString(R.string.vod_failed);
        } else if (pvrItem.isScheduled()) {
            // A scheduled item reads as queued on the named device. An item in none of these
            // states gets an empty label.
            vodLabel = context.getString(R.string.vod_queued_on_format, deviceName);
        }

        return vodLabel;
    }
}
