package com.welravel.uma.app.login;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.utils.dialog.ActionCallback;

/**
 * Launches playback from various components.
 */
public interface PlaybackLauncher
{
    /**
     * Starts playback of a download item.
     * 
     * @param downloadItem the download item to play
     * @param listener the playback error listener
     */
    long play (DownloadItem downloadItem, PlaybackErrorListener listener);

    /**
     * Starts playback of a download item with box control.
     * 
     * @param downloadItem the download item to play
     * @param listener the playback error listener
     * @param activeCheck to check the box live status
     * @param playbackLauncher the playback launcher to use.
     */
    long playWithBoxControl (DownloadItem downloadItem, PlaybackErrorListener listener,
            EthanBoxSession.ActiveCheck activeCheck, VideoPlaybackLauncher playbackLauncher);

    /**
     * @see #playWithBoxControl(DownloadItem, PlaybackErrorListener, EthanBoxSession.ActiveCheck,
     *      VideoPlaybackLauncher)
     */
    long playWithBoxControlAndOptions (
            DownloadItem downloadItem, PlaybackErrorListener listener,
            EthanBoxSession.ActiveCheck activeCheck,
            ActionCallback callback,
            VideoPlaybackLauncher playbackLauncher);

    /**
     * Starts playback from ready-made parameters, checking the box through activeCheck and
     * reporting through callback. Like the other play methods, it returns a long.
     */
    long playWithParams (UmaPlaybackParams playbackParams, EthanBoxSession.ActiveCheck activeCheck,
                         ActionCallback callback, VideoPlaybackLauncher playbackLauncher);

    /**
     * Starts playback from a ways to watch client.
     * 
     * @param client the ways to watch client
     * @param transmissionChannelId the transmission channel id
     * @param listener the playback error listener
     */
    long playFromWaysToWatch (WaysToWatchClient client, String transmissionChannelId,
            PlaybackErrorListener listener);

}
