/*
 * Starts playback of a saved download. Non-OTT items, and any item while the playback listener
 * reports started, are turned into playback params and handed straight to the navigator. Other OTT
 * items first request a download init token from the SPS library. On success the callback sets
 * credentials on the player when it accepts them, resumes playback, and plays with the licence
 * token as the DRM token. If the library is not initialized, or the request fails, onError runs
 * and nothing is played.
 */
package com.welravel.uma.app.download;

import android.content.Context;

import com.welravel.activation.OttActivationDataProvider;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.SimpleError;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Starts playback from a {@link DownloadItem}. OTT downloads may first need
 * a licence token; once it is received the credentials are set and the player
 * is started. Other downloads are played directly.
 */
public final class DownloadPlaybackLauncher {

    public final Context context;
    /**
     * Set from the isDeviceSupported argument.
     */
    public final boolean allowDownload;
    public final PlaybackNavigator navigator;
    final ActionCallback dialogController;
    public final DateFormatter dateFormatter;

    private final GenreManager playbackContext;
    private final UmaSpsLibrary sideloadManager;
    final Session sessionManager;
    private final PositionResolver playbackPositionHelper;

    public DownloadPlaybackLauncher(
            Context context,
            boolean isDeviceSupported,
            PlaybackNavigator navigator,
            ActionCallback dialogController,
            DateFormatter analytics,
            GenreManager playbackContext,
            UmaSpsLibrary sideloadManager,
            Session sessionManager,
            PositionResolver playbackPositionHelper
    ) {
        this.context = context;
        this.allowDownload = isDeviceSupported;
        this.navigator = navigator;
        this.dialogController = dialogController;
        // Set from the constructor argument named analytics.
        this.dateFormatter = analytics;
        this.playbackContext = playbackContext;
        this.sideloadManager = sideloadManager;
        this.sessionManager = sessionManager;
        this.playbackPositionHelper = playbackPositionHelper;
    }

    /**
     * downloadItem must be non-null, since it is dereferenced before any check.
     */
    public void startPlayback(final DownloadItem downloadItem) {
        // The token request is skipped when the item is not OTT or when playback has already
        // started.
        if (!downloadItem.isOttDownload() || sessionManager.getPlaybackListener().isStarted()) {
            final UmaPlaybackParams params = buildPlaybackParams(downloadItem);
            navigator.play(params, context);
        } else {
            final ResultCallback<LicenceRequest> callback = new ResultCallback<LicenceRequest>() {
                @Override
                public void onResult(LicenceRequest result) {
                    // Set the credentials for VGC
                    final String userId = result.userId;
                    final String licenceToken = result.licenceToken;

                    // Credentials are set, and playback resumed, only when the current player
                    // implements OttActivationDataProvider. Params are built and played either
                    // way.
                    ActivationRequester requester = sessionManager.getPlayerHolder().player;
                    if (requester instanceof OttActivationDataProvider) {
                        ((OttActivationDataProvider) requester).setCredentials(userId, licenceToken);
                        sessionManager.getPlaybackListener().resumePlayback();
                    }

                    UmaPlaybackParams params = buildPlaybackParams(downloadItem);
                    // Add the licence token to the playback params.
                    params.setDrmToken(result.licenceToken);
                    navigator.play(params, context);
                }

                @Override
                public void onError(ErrorResult error) {
                    new StringBuilder("Error playing sideload item - token init error:").append(error.message);
                }
            };
            // When the library is not ready, the callback's onError is called straight away on
            // this thread, so no playback follows.
            if (sideloadManager.initialized) {
                sideloadManager.spsLibrary.getDownloadInitToken(ProtectionType.VGC, callback);
            } else {
                callback.onError(new SimpleError("Library not initialized"));
            }
        }
    }

    /**
     * Prefers the recording stored under the item's pvrId; without one it builds params from
     * metadata copied off the item, plus crid, url and service id. It then sets the fields both
     * paths share: resolved position, watched flag, record id, crid, item type, rating and, when
     * present, subtitles.
     */
    UmaPlaybackParams buildPlaybackParams(final DownloadItem downloadItem) {
        UmaPlaybackParams params;
        Long recordId = downloadItem.recordId;
        final String pvrId = downloadItem.pvrId;
        // Each call queries the content provider afresh for the recording.
        PvrItem pvrItem = new ContentResolverRepository(context).getPvrItem(pvrId);

        if (pvrItem != null) {
            params = new UmaPlaybackParams(playbackContext, pvrItem, "local-device");
            params.setAssetUuid(downloadItem.programUuid);
        } else {
            DownloadMetadata metadata = new DownloadMetadata();
            if (downloadItem != null) {
                metadata.title = downloadItem.title;
                metadata.duration = downloadItem.totalDuration;
                metadata.uuid = downloadItem.programUuid;
                metadata.episodeNumber = downloadItem.episodeNumber;
                metadata.episodeName = downloadItem.episodeName;
                metadata.seasonNumber = downloadItem.seasonNumber;
                metadata.broadcastTime = downloadItem.broadcastTime;
                metadata.channelName = downloadItem.channelName;
                metadata.crid = downloadItem.crid;
            }
            params = new UmaPlaybackParams(metadata);
            params.setAnalyticsId(downloadItem.crid);
            params.setUrl(downloadItem.url);
            params.setServiceId(downloadItem.serviceId);
        }

        // totalDuration is in milliseconds and is converted to seconds for the resolver, so
        // 5,400,000 ms becomes 5400 s.
        params.setLastPlayedPosition(
                playbackPositionHelper.resolvePosition(downloadItem.lastPlayedPosition,
                        downloadItem.startOfCreditsMarker,
                        TimeUnit.MILLISECONDS.toSeconds(downloadItem.totalDuration))
        );
        params.setIsFullyWatched(downloadItem.fullyWatched);
        params.setRecordId(recordId);
        params.setCrid(downloadItem.crid);
        // The same OTT test used by startPlayback picks the file type, and every other item is
        // treated as a sideloaded file.
        if (downloadItem.isOttDownload()) {
            params.setItemType(ItemType.LOCAL_OTT_DOWNLOAD_FILE);
        } else {
            params.setItemType(ItemType.LOCAL_SIDELOAD_FILE);
        }

        params.setRating(downloadItem.rating);
        // Looks for a subtitles folder named after pvrId under the app's external files directory,
        // and sets the path only if it exists.
        String pathToTranscodedSubs = context.getExternalFilesDir(null).getPath() + "/subtitles/" + downloadItem.pvrId;
        if (new File(pathToTranscodedSubs).exists()) {
            params.setSubtitlePath(pathToTranscodedSubs);
        }
        return params;
    }
}
