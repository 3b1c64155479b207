/*
 * Turns the play-events response of a linear channel request, started by LinearPlaybackStarter,
 * into playback parameters for the VideoPlaybackLauncher. A result is used only while the owner's
 * action is still open and the box-control check reports active. In that case the action is
 * completed and the controller's pending state cancelled. Manifest and failover URLs are then
 * picked with StreamUrlSelector and written either into the caller's params or into fresh
 * UmaPlaybackParams built from the channel in the content provider. Errors are sorted by type and
 * message: PIN cancellation or dismissal ends the action, two message codes go back to the
 * controller, and any other error ends the action and is reported through the sign-in presenter.
 */
package com.welravel.uma.app.login;

import android.support.annotation.NonNull;

import com.welravel.uma.app.boxcontrol.EthanBoxSession.ActiveCheck;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.List;
import java.util.Locale;

final class LinearPlaybackCallback implements ResultCallback<PlayEventsRequest> {
    final OttActionHandler owner;
    @NonNull
    final ActiveCheck boxControlState;
    @NonNull
    final UmaPlaybackParams playbackParams;
    final VideoPlaybackLauncher playerCallback;
    /**
     * Fixed at -1; it only appears in a formatted message and is never matched against the
     * handler's action ids.
     */
    final long actionId;

    LinearPlaybackCallback(@NonNull final OttActionHandler owner, @NonNull final ActiveCheck boxControlState, @NonNull final UmaPlaybackParams playbackParams, final VideoPlaybackLauncher playerCallback) {

        this.owner = owner;
        this.boxControlState = boxControlState;
        this.playbackParams = playbackParams;
        this.playerCallback = playerCallback;
        this.actionId = -1;
    }

    @Override
    public final void onResult(@NonNull final PlayEventsRequest response) {
        UmaPlaybackParams urlValues = null;
        // Late or unwanted responses are dropped. Once the action is completed, for instance by an
        // error, or once box control is no longer active, nothing is launched and urlValues stays
        // null, so the spinner block further down is skipped too.
        if (!owner.actionTracker.isCompleted() && boxControlState.isActive()) {
            owner.completeAction();

            final LinearPlaybackController videoController = owner.videoPlayer;
            videoController.onCancel();

            final String manifestUrl;
            final ItemType streamType;
            // The selector works on the response endpoints plus two feature flags read from the
            // current configuration, so the chosen URL can change when the configuration does.
            final StreamUrlSelector manifestSelector = new StreamUrlSelector(response.asset.endpoints,
                    owner.sessionProvider.getConfiguration().mFeaturesConfiguration.velnodexEnabled, owner.sessionProvider.getConfiguration().mFeaturesConfiguration.multipleCdnSupportEnabled);
            streamType = ItemType.LINEAR_OTT;
            manifestUrl = manifestSelector.selectUrl();
            final String velnodexFailoverUrl = manifestSelector.selectVelnodexFailoverUrl();
            final List<String> failoverUrls = manifestSelector.getFailoverUrls();
            // A null manifest URL leaves urlValues null, which routes to onFailure below instead
            // of a launch.
            if (manifestUrl != null) {
                urlValues = playbackParams;

                // True when the primary and secondary URLs are the same string. This calls
                // selectUrl a second time and relies on it returning a non-null value here.
                final boolean hasSingleUrl = manifestSelector.selectUrl().equals(manifestSelector.getSecondaryUrl());

                final LicenceRequest licenceRequest = response.protection;

                String userId = null;
                String streamId = response.serviceKey;
                String streamToken = null;

                // With a licence request, the credentials are forwarded and the content id
                // switches from the service key to the licence asset id. Without one, the DRM
                // token stays null and the content id is the service key.
                if (licenceRequest != null) {
                    userId = licenceRequest.userId;
                    streamToken = licenceRequest.licenceToken;
                    owner.forwardCredentials(userId, streamToken);
                    streamId = licenceRequest.assetId;
                }

                String.format("Live token request success for: %s", manifestUrl);
                final String channelId = response.serviceKey;
                final ServiceItem channel;

                // The channel is looked up only when a context exists; otherwise the caller's
                // params are reused as if the channel were unknown.
                if (owner.context != null) {
                    channel = owner.contentProvider.getServiceItem(channelId);
                } else {
                    channel = null;
                }

                // An unknown channel keeps the caller's params and only adds the events. A known
                // channel gets new params whose programme id, name, episode, season, duration and
                // broadcast date are copied from the caller, with the channel's service ID as
                // analytics id.
                if (channel == null) {
                    urlValues.setSpsOttData(response.events);
                } else {
                    final UmaPlaybackParams channelParams = new UmaPlaybackParams(owner.playbackContext, channel, response.events, hasSingleUrl);
                    channelParams.setProgrammeId(urlValues.getProgrammeId());
                    channelParams.setProgrammeName(urlValues.getProgrammeName());
                    channelParams.setEpisodeNumber(urlValues.getEpisodeNumber());
                    channelParams.setSeasonNumber(urlValues.getSeasonNumber());
                    channelParams.setAnalyticsId(channel.getServiceID());
                    channelParams.setDurationSeconds(urlValues.getDurationSeconds());
                    channelParams.setBroadcastDateInSeconds(urlValues.getBroadcastDateInSeconds());
                    urlValues = channelParams;
                }

                // These fields are set on whichever params object was chosen, so both paths carry
                // the same URL, DRM token and failover list, with record id -1 and type
                // LINEAR_OTT.
                urlValues.setUrl(manifestUrl);
                urlValues.setVelnodexFailoverUrl(velnodexFailoverUrl);
                urlValues.setRecordId(-1);
                urlValues.setItemType(streamType);
                urlValues.setChannelId(channelId);
                urlValues.setContentId(streamId);
                urlValues.setDrmToken(streamToken);
                urlValues.setFailoverUrls(failoverUrls);
            }
            if (urlValues != null) {
                playerCallback.launchVideoPlayback(urlValues, owner.context);
            } else {
                // Reached only when no manifest URL was found; the controller is told playback
                // failed.
                videoController.onFailure();
                OttActionHandler.hideSpinnerWithDelay();
            }
        }
        // The spinner is hidden here when something was launched; a missing manifest URL hides it above.
        if (urlValues != null) {
            OttActionHandler.hideSpinnerWithDelay();
            String.format(Locale.UK, "Completed and removed actionId %d", actionId);
        }
    }

    /**
     * Errors are handled only while the action is still open, and in each handled case the spinner
     * is hidden at the end, including for the two codes passed back to the controller.
     */
    @Override
    public final void onError(@NonNull final ErrorResult error) {
        if (!owner.actionTracker.isCompleted()) {
            final String errorMessage = error.message;
            if (error instanceof PinInputCancelledException) {
                owner.completeAction();
                owner.videoPlayer.onFailure();
            } else if (error instanceof PinInputDismissedException) {
                owner.completeAction();
            } else {
                // These OVP error codes are handled by the video controller itself
                final LinearPlaybackController videoController = owner.videoPlayer;
                final boolean handled;
                // The comparison ignores case. A null message matches neither code and falls to
                // the generic path.
                if ("OVP_00019".equalsIgnoreCase(errorMessage)) {
                    videoController.eventSource.requestPin(videoController.listener);
                    handled = true;
                } else if ("OVP_00020".equalsIgnoreCase(errorMessage)) {
                    videoController.resumePlayback();
                    handled = true;
                } else {
                    handled = false;
                }
                if (!handled) {
                    owner.completeAction();
                    owner.videoPlayer.onFailure();
                    String.format("requestLinearPlayToken failed : %s", errorMessage);
                    // The LoginRequest names ProductType.Linear, where VodPlaybackCallback uses
                    // ProductType.Ott.
                    owner.signInDialogs.onError(errorMessage, new LoginRequest(ProductType.Linear));
                }
            }
            OttActionHandler.hideSpinnerWithDelay();
        }
    }
}
