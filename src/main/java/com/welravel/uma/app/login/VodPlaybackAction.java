package com.welravel.uma.app.login;

import android.content.ContentValues;

import com.welravel.uma.app.boxcontrol.BoxControlSession;
import com.welravel.uma.app.progress.WatchProgress;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.content.PlaybackReportRequest;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Runs once the user confirms playback. It writes the expiry and uuid for the programme, builds
 * the player parameters and launches the stream. It does nothing if the presenter is destroyed or
 * box control is inactive.
 */
final class VodPlaybackAction implements ConfirmationCallback {
    private final VodPlaybackCallback owner;
    private final PlaybackReportRequest playResponse;
    private final BoxControlSession.ActiveCheck boxControlStatus;
    private final DownloadItem programme;
    private final VideoPlaybackLauncher playbackLauncher;
    private final long actionId;

    VodPlaybackAction(VodPlaybackCallback owner, PlaybackReportRequest playResponse,
                      BoxControlSession.ActiveCheck boxControlStatus, DownloadItem programme,
                      VideoPlaybackLauncher playbackLauncher, long actionId) {
        this.owner = owner;
        this.playResponse = playResponse;
        this.boxControlStatus = boxControlStatus;
        this.programme = programme;
        this.playbackLauncher = playbackLauncher;
        this.actionId = actionId;
    }

    @Override
    public void onConfirmed() {
        VodPlaybackPresenter presenter = owner.presenter;
        if (!presenter.lifecycle.isDestroyed() && boxControlStatus.isActive()) {
            presenter.view.hideLoading();
            // a missing expiry is stored as -1
            long expirationDate;
            // A zero expiry is stored and passed to the player as -1. Any other value, including a
            // negative one, is kept as it is.
            if (programme.expirationDate == 0L) {
                expirationDate = -1L;
            } else {
                expirationDate = programme.expirationDate;
            }
            ContentResolverRepository repository = presenter.repository;
            String crid = programme.crid;
            ContentValues expiryValues = new ContentValues();
            expiryValues.put("expiration_date", Long.valueOf(expirationDate));
            // Upsert keyed by crid. When the update touches no rows, the programme id is added and
            // a new row is inserted.
            if (repository.update(crid, expiryValues) == 0) {
                expiryValues.put("programme_id", crid);
                repository.insert(expiryValues);
            }
            ContentResolverRepository uuidRepository = presenter.repository;
            String uuidCrid = programme.crid;
            String uuid = programme.uuid;
            ContentValues uuidValues = new ContentValues();
            uuidValues.put("uuid", uuid);
            // This is the same upsert for the uuid. It runs as a separate write, so an existing
            // row keeps its expiry column untouched.
            if (uuidRepository.update(uuidCrid, uuidValues) == 0) {
                uuidValues.put("programme_id", uuidCrid);
                uuidRepository.insert(uuidValues);
            }
            ItemType itemType = ItemType.VOD_OTT;
            // The second argument is always false here. Failover follows the feature
            // configuration.
            StreamUrlResolver urlResolver = new StreamUrlResolver(playResponse.asset.endpoints, false,
                    presenter.configurationProvider.getConfiguration().mFeaturesConfiguration.failoverEnabled);
            String url = urlResolver.getUrl();
            // When no endpoint yields a URL, playback is skipped silently. The completion log
            // below still runs.
            if (url != null) {
                LicenceRequest licence = playResponse.licence;
                String drmToken = null;
                if (licence != null) {
                    drmToken = licence.token;
                    // The DRM token is stored before launch, keyed by licence id. Without a
                    // licence, the token and content id stay unset.
                    presenter.storeDrmToken(licence.licenceId, drmToken);
                }
                // formatted for logging only, the result is unused
                String.format("Vod token request success for: %s", url);
                UmaPlaybackParams params = new UmaPlaybackParams(programme, playResponse.protectionType);
                params.setCrid(programme.crid);
                // Analytics uses the crid when it has text, and otherwise falls back to the uuid.
                if (Strings.isNotEmpty(programme.crid)) {
                    params.setAnalyticsId(programme.crid);
                } else {
                    params.setAnalyticsId(programme.uuid);
                }
                params.setUrl(url);
                params.setProgrammeId(programme.programmeId);
                // A record id of -1 marks this as a non-recorded item.
                params.setRecordId(-1L);
                params.setItemType(itemType);
                // The channel name stands in when there is no publisher brand.
                if (programme.publisherBrandName != null) {
                    params.setPublisherBrandName(programme.publisherBrandName);
                } else {
                    params.setPublisherBrandName(programme.channelName);
                }
                params.setRating(programme.rating);
                params.setFailoverUrls(urlResolver.getFailoverUrls());
                if (licence != null) {
                    params.setContentId(licence.contentId);
                }
                params.setDrmToken(drmToken);
                // Converting milliseconds to seconds truncates, so 90500 ms becomes 90 s.
                long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(playResponse.durationMillis);
                long lastPlayedPosition = 0L;
                // With no stored progress, playback starts at 0 and the fully-watched flag stays
                // at the default.
                WatchProgress progress = presenter.repository.getWatchProgress(programme.crid);
                if (progress != null) {
                    // When play-from-start is set, the resume position stays 0, but the
                    // fully-watched flag is still copied.
                    if (!programme.playFromStart) {
                        lastPlayedPosition = presenter.resumePositionCalculator.calculate(progress.position,
                                programme.watchedThreshold, durationSeconds);
                    }
                    params.setIsFullyWatched(progress.fullyWatched);
                }
                params.setLastPlayedPosition(lastPlayedPosition);
                params.setExpirationDate(expirationDate);
                playbackLauncher.launchVideoPlayback(params, presenter.activity);
                VodPlaybackPresenter.log();
            }
        } else {
            VodPlaybackPresenter.log();
        }
        // This runs on every path, whether or not playback launched.
        VodPlaybackPresenter.log();
        String.format(Locale.UK, "Completed and removed actionId %d", Long.valueOf(actionId));
    }
}
