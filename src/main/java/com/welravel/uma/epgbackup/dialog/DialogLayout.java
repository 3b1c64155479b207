package com.welravel.uma.epgbackup.dialog;

import com.welravel.uma.app.DeviceInfo;

/**
 * Holds the epg backup view and the dialog layout parameters
 * based on DeviceInfo values.
 */

public final class DialogLayout {

    EpgBackupView view;
    int width;
    int height;

    /**
     * Small screens use the full screen width instead of defaultWidth, and height is always the
     * full screen height. For example, a small screen 720 wide gives width 720 whatever
     * defaultWidth is.
     */
    public DialogLayout(EpgBackupView view, DeviceInfo deviceInfo, int defaultWidth) {
        this.view = view;

        boolean isSmall = deviceInfo.isSmallScreen();

        width = isSmall ? deviceInfo.getScreenWidth() : defaultWidth;
        height = deviceInfo.getScreenHeight();
    }

}
