/*
 * Gives the button builder one view of whatever item the buttons are for, so it can choose actions
 * without knowing the item's concrete type. The data comes in three groups: linked objects (PVR
 * item, device download, OTT items, sideload state), identifying strings, times and numbers, and
 * boolean checks that each gate one or more buttons.
 */
package com.welravel.uma.app.buttons.factory;

import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * The item that a set of action buttons is built for (a guide event, a recording, a download, a
 * VOD programme or a way to watch), as {@link ButtonOptionsBuilder} reads it. Times are in epoch
 * seconds.
 */
public interface ButtonContext {

    PvrItem getPvrItem();

    /** A download of this item on the device, if there is one. */
    DownloadItem getDownloadItem();

    /** The OTT item to download to the device, or null when it can't be downloaded now. */
    com.welravel.uma.app.login.DownloadItem getOttItem();

    /** The OTT item to stream online, or null when it can't be streamed now. */
    com.welravel.uma.app.login.DownloadItem getWatchItem();

    SideloadState getSideloadState();

    EventType getEventType();

    String getPvrId();

    String getEventId();

    String getProgramUuid();

    String getServiceId();

    String getChannelName();

    String getTitle();

    /** The channel to stream this item on, or null when it is not on an OTT channel. */
    String getPlaybackUrl();

    /**
     * Local and remote download ids each come in HD, SD and 3D variants, matching the three
     * channel names below.
     */
    String getHdDownloadId();

    String getSdDownloadId();

    String get3dDownloadId();

    String getRemoteHdDownloadId();

    String getRemoteSdDownloadId();

    String getRemote3dDownloadId();

    String getHdChannelName();

    String getSdChannelName();

    String get3dChannelName();

    long getBroadcastDateInSeconds();

    long getEndTime();

    int getDurationSeconds();

    int getEpisodeNumber();

    int getSeasonNumber();

    boolean isVod();

    /**
     * Takes the moment to test rather than reading the clock, so the caller decides which time is
     * checked.
     */
    boolean isAvailableAt(long timeInSeconds);

    boolean isRecordable();

    boolean isSeriesRecordable();

    boolean isAllowedToRecord();

    boolean isAllowedToDownload();

    boolean isDeletable();

    boolean isStreamable();

    boolean isPvrPlayable();

    boolean isWatchOnlineAvailable();

    boolean isOttDownloadSupported();

    boolean isSideloadSupported();

    boolean isPvrWatchFromStartSupported();

    /**
     * Cancel, delete and resume are answered separately for the device download.
     */
    boolean isDownloadCancellable();

    boolean isDownloadDeletable();

    boolean isDownloadResumable();
}
