/*
 * Picks the grid icon for a recorded or catalogue item, and returns no icon when the item is null
 * or play icons are turned off for the grid.
 */
package com.welravel.uma.app.common.collectionview.icons;

import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;

public final class PvrIconResolver {
    public static ImageIconType resolveIcon(PvrItem pvrItem, boolean renderIconPlayInGrid) {
        ImageIconType icon = ImageIconType.ICON_NONE;
        if (pvrItem != null && renderIconPlayInGrid) {
            // The checks run in priority order. An ultra-HD item gets the UHD play icon even if it
            // is also queued or downloading, and a playable item never shows a download icon.
            if (pvrItem.getEventType() == EventType.VIDEO_UHD) {
                icon = ImageIconType.ICON_PLAY_UHD;
            } else if (pvrItem.isPlayable()) {
                icon = ChannelRestrictionChecker.isRestricted(pvrItem) ? ImageIconType.ICON_PLAY_IPLAYER : ImageIconType.ICON_PLAY;
            } else if (pvrItem.isDownloadQueued()) {
                icon = ImageIconType.ICON_DOWNLOAD_QUEUED;
            } else if (pvrItem.isDownloading()) {
                icon = ImageIconType.ICON_DOWNLOAD_ANIMATED;
            }
        }

        return icon;
    }
}
