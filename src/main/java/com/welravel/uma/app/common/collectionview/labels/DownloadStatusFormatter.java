/*
 * Turns a download record into a single line of localized status text. getDownloadStatus pulls the
 * state, progress and formatted expiry out of the record and passes them to getDownloadStatusText,
 * which maps the state to a string resource. The text method can also be called directly with
 * values taken from elsewhere. A null record, a null state or a state with no case gives an empty
 * string.
 */
package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class DownloadStatusFormatter {
    public final DateFormatter dateFormatter;

    private final Context context;

    public DownloadStatusFormatter(Context context, DateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
        this.context = context;
    }

    public final String getDownloadStatus(DownloadItem downloadItem) {
        SideloadState state = null;
        int progress = 0;
        String expiryDate = null;

        if (downloadItem != null) {
            expiryDate = getDownloadExpiry(downloadItem);
            state = SideloadState.valueFromAnyString(downloadItem.status);
            progress = downloadItem.downloadProgress();
        }

        return getDownloadStatusText(state, progress, expiryDate);
    }

    public final String getDownloadStatusText(SideloadState state, int progress, String expiryDate) {
        String downloadStatusText = "";
        if (state != null) {
            switch (state) {
                case COMPLETED:
                    downloadStatusText = Strings.isNullOrEmpty(expiryDate) ?
                            context.getString(R.string.downloads_downloaded_to_device) :
                            context.getString(R.string.downloads_downloaded_to_device_with_expiration_date, expiryDate);
                    break;

                case DOWNLOADING:
                    // Any negative progress selects the text with no progress figure. For example,
                    // -1 gives the plain downloading text, while 0 gives the progress text showing
                    // 0.
                    downloadStatusText = progress >= 0 ?
                            context.getString(R.string.downloads_downloading_to_device_progress, progress) :
                            context.getString(R.string.downloads_downloading_to_device);
                    break;

                // Queued and booking share one text, and so do failed and booking-failed. Any
                // other state leaves the string empty.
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

    private String getDownloadExpiry(DownloadItem downloadItem) {
        String expiryDate = "";

        // A null or empty expiration date gives an empty expiry, which makes the completed text
        // leave the date out. formatDateOr receives both the expired and the expires template and
        // chooses between them itself.
        if (!Strings.isNullOrEmpty(downloadItem.expirationDate)) {
            expiryDate = dateFormatter.formatDateOr(downloadItem.expirationDate,
                    context.getString(R.string.downloads_expired_on_device), // expired
                    context.getString(R.string.vod_expires_format)); // expires
        }

        return expiryDate;
    }
}
