/*
 * All shared state comes from the OttActionHandler reached through owner.owner: its context,
 * content provider, session configuration and player callbacks. After the guard, the expiry row
 * and the uuid row for the programme are each updated or inserted, then StreamUrlSelector picks a
 * stream URL from the play response's endpoints. Only when a URL is found are credentials
 * forwarded, player parameters built with a resume position, and the launcher called. With no URL
 * the stored values remain but nothing plays.
 */
package com.welravel.uma.app.login;

import android.content.ContentValues;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.content.PlaybackReportRequest;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Runs once the user confirms playback. It writes the expiry and uuid for the programme, builds
 * the player parameters and launches the stream. It does nothing if no context is left to launch
 * from or box control is inactive.
 */
final class VodPlaybackAction implements ConfirmationCallback {
    private final VodPlaybackCallback owner;
    private final PlaybackReportRequest playResponse;
    private final EthanBoxSession.ActiveCheck boxControlStatus;
    private final DownloadItem programme;
    private final VideoPlaybackLauncher playbackLauncher;
    /**
     * Used only in the final formatted message.
     */
    private final long actionId;

    VodPlaybackAction(VodPlaybackCallback owner, PlaybackReportRequest playResponse,
                      EthanBoxSession.ActiveCheck boxControlStatus, DownloadItem programme,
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
        OttActionHandler presenter = owner.owner;
        // Both a live context and active box control are needed; otherwise no value is written and
        // nothing launches.
        if (presenter.context != null && boxControlStatus.isActive()) {
            OttActionHandler.hideSpinnerWithDelay();
            // a missing expiry is stored as -1
            long expirationDate;
            // Zero marks a missing end time: 0 is stored as -1, while 5000 is stored as 5000.
            if (programme.streamableEndTime == 0L) {
                expirationDate = -1L;
            } else {
                expirationDate = programme.streamableEndTime;
            }
            ContentResolverRepository repository = presenter.contentProvider;
            String crid = programme.programmeId;
            ContentValues expiryValues = new ContentValues();
            expiryValues.put("expiration_date", Long.valueOf(expirationDate));
            // Update first; zero updated rows means none exists, so programme_id is added and a
            // new row inserted. The key is added only for the insert because the update already
            // targets the crid.
            if (repository.updateOttItem(crid, expiryValues) == 0) {
                expiryValues.put("programme_id", crid);
                repository.addOttItem(expiryValues);
            }
            ContentResolverRepository uuidRepository = presenter.contentProvider;
            String uuidCrid = programme.programmeId;
            String uuid = programme.uuid;
            ContentValues uuidValues = new ContentValues();
            uuidValues.put("uuid", uuid);
            // Same update-or-insert for the uuid; if the expiry step just inserted the row, this
            // update finds it.
            if (uuidRepository.updateOttItem(uuidCrid, uuidValues) == 0) {
                uuidValues.put("programme_id", uuidCrid);
                uuidRepository.addOttItem(uuidValues);
            }
            ItemType itemType = ItemType.VOD_OTT;
            // The selector gets the endpoints, a false flag and the multi-CDN switch from the
            // current configuration.
            StreamUrlSelector urlResolver = new StreamUrlSelector(playResponse.asset.endpoints, false,
                    presenter.sessionProvider.getConfiguration().mFeaturesConfiguration.multipleCdnSupportEnabled);
            String url = urlResolver.selectUrl();
            // A null URL skips launching, though both stored values above are kept.
            if (url != null) {
                LicenceRequest licence = playResponse.protection;
                String drmToken = null;
                // The licence is optional; without it the DRM token and content id stay null.
                if (licence != null) {
                    drmToken = licence.licenceToken;
                    // The DRM token is handed to the player services before launch. Without a
                    // licence, the token and content id stay unset.
                    presenter.forwardCredentials(licence.userId, drmToken);
                }
                // formatted for logging only, the result is unused
                String.format("Vod token request success for: %s", url);
                UmaPlaybackParams params = new UmaPlaybackParams(programme, playResponse.events);
                params.setCrid(programme.programmeId);
                // The analytics id prefers the programme id and falls back to the uuid when the id
                // is empty.
                if (Strings.isNotEmpty(programme.programmeId)) {
                    params.setAnalyticsId(programme.programmeId);
                } else {
                    params.setAnalyticsId(programme.uuid);
                }
                params.setUrl(url);
                params.setProgrammeId(programme.programmeId);
                // -1 is passed as the record id for this VOD OTT launch.
                params.setRecordId(-1L);
                params.setItemType(itemType);
                // The provider name wins; the channel name is used only when it is null.
                if (programme.providerName != null) {
                    params.setPublisherBrandName(programme.providerName);
                } else {
                    params.setPublisherBrandName(programme.channelName);
                }
                params.setRating(programme.ageRating);
                params.setFailoverUrls(urlResolver.getFailoverUrls());
                if (licence != null) {
                    params.setContentId(licence.assetId);
                }
                params.setDrmToken(drmToken);
                // Conversion truncates, e.g. 5,400,999 ms becomes 5,400 seconds.
                long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(playResponse.durationMs);
                long lastPlayedPosition = 0L;
                // No stored progress leaves the position at 0 and the fully-watched flag unset.
                OttItem progress = presenter.contentProvider.findByProgrammeId(programme.programmeId);
                if (progress != null) {
                    // Copies always start from 0 but still carry the fully-watched flag.
                    if (!programme.isCopy) {
                        // The resolver gets the stored position, the credits start in milliseconds
                        // and the duration in seconds.
                        lastPlayedPosition = presenter.playerCallbacks.resolvePosition(progress.lastPlayedPosition,
                                programme.startOfCreditsMillis, durationSeconds);
                    }
                    params.setIsFullyWatched(progress.fullyWatched);
                }
                params.setLastPlayedPosition(lastPlayedPosition);
                // The same expiry written to the store, -1 when missing.
                params.setExpirationDate(expirationDate);
                playbackLauncher.launchVideoPlayback(params, presenter.context);
            }
        }
        String.format(Locale.UK, "Completed and removed actionId %d", Long.valueOf(actionId));
    }
}
