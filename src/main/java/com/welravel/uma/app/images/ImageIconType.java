/*
 * Icon states a programme image can show; ProgrammeImage dims the image for the download, queued,
 * OTT-download and record states.
 */
package com.welravel.uma.app.images;

public enum ImageIconType {
    ICON_NONE,
    ICON_PLAY,
    ICON_PLAY_OTT,
    ICON_PLAY_LINEAR,
    ICON_PLAY_LINEAR_OTT,
    ICON_DOWNLOAD,
    ICON_DOWNLOAD_ANIMATED,
    ICON_DOWNLOAD_QUEUED,
    ICON_PLAY_IPLAYER,
    ICON_PLAY_UHD,
    ICON_RECORD,
    ICON_OTT_DOWNLOAD
}
