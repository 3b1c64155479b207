/*
 * Differs from the button that ButtonFactory.createPlayButton builds only in its title and in the
 * DownloadItem it hands on. Every other argument goes to SideloadPlayButton unchanged.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Action for 'Watch From Start' of sideloaded items.
 * Plays a copy of the given DownloadItem whose last played position is reset to 0.
 */
public final class WatchFromStartAction extends SideloadPlayButton {

    /**
     * isUserAllowedDownload fills the same constructor slot that createPlayButton fills with its
     * localContent flag.
     */
    public WatchFromStartAction(DownloadItem download,
                                ActionCallback actionCallback,
                                boolean isUserAllowedDownload,
                                DateFormatter tracker,
                                GenreManager genreManager,
                                ActionHolder actionHolder,
                                UmaSpsLibrary pinChecker,
                                Session deviceInfo,
                                PositionResolver playbackHelper) {

        // The copy is made in a static helper because instance code cannot run before the super
        // call.
        super(R.string.more_options_watch_from_start_button_title,
                copyFromStart(download),
                actionCallback,
                isUserAllowedDownload,
                tracker,
                genreManager,
                actionHolder,
                pinChecker,
                deviceInfo,
                playbackHelper
        );
    }

    /**
     * The position is reset on a new DownloadItem made from original, so original's
     * lastPlayedPosition is left unchanged.
     */
    private static DownloadItem copyFromStart(DownloadItem original) {
        DownloadItem copy = new DownloadItem(original);
        copy.lastPlayedPosition = 0L;
        return copy;
    }
}
