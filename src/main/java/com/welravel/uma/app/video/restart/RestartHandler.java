/*
 * Works out the restart button state (HIDDEN, LINEAR_RESTART or RETURN_TO_LIVE) from the current
 * item type and the latest event data, and pushes it to the registered RestartListeners.
 * onParamsChanged records the item type, and until it runs, onEventData can only yield HIDDEN and
 * onContentEnded does nothing. performReturnToLive, which also runs when a restart stream ends,
 * asks the service client for live playback. On success it stops the current OTT playback, starts
 * the new params and sets restarted, and on error it logs through the crash reporter. It also
 * supplies the heartbeat position from the player controls.
 */
package com.welravel.uma.app.video.restart;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.login.ProductType;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;
import com.sky.sps.result.ErrorResult;

import java.util.ArrayList;

public final class RestartHandler extends DefaultPlayerListener implements HeartbeatIntervalProvider {

    public final PlaybackParamsPopulator loginManager;
    /**
     * Cleared on every params change and set only after a restart request has succeeded and
     * playback has been started.
     */
    public boolean restarted;
    public final SpsLibraryApi contentResolver;
    /**
     * Listeners are notified in list order on each state change, and with an empty list a state
     * change has no effect.
     */
    public ArrayList<RestartListener> listeners = new ArrayList<>();

    final OttStreamHandler restarter;
    final CrashReporter eventBus;
    /**
     * When false, onButtonStateChanged returns at once, so listeners never receive any button
     * state.
     */
    private boolean enabled;
    /**
     * Must be assigned before performReturnToLive, which throws otherwise, and it is the same
     * object the return-to-live request changes in place.
     */
    public UmaPlaybackParams playbackParams;
    private ItemType itemType;
    /**
     * Latest event data whose present event changed, attached to every outgoing ButtonStateEvent.
     */
    public EventData eventData;

    // Player controls, used to read the playback position and to start restarted playback.
    final PlayerUi playerControl;
    public AdobeAnalyticsManager analyticsManager;

    public RestartHandler(boolean enabled, PlayerUi playerUi,
                          SpsLibraryApi contentResolver,
                          PlaybackParamsPopulator loginManager,
                          CrashReporter crashReporter,
                          AdobeAnalyticsManager analyticsManager,
                          OttStreamHandler restarter) {
        this.enabled = enabled;
        this.playerControl = playerUi;
        this.contentResolver = contentResolver;
        this.loginManager = loginManager;
        this.analyticsManager = analyticsManager;
        this.eventBus = crashReporter;
        this.restarter = restarter;
    }

    void handleRestartRequestSuccess(UmaPlaybackParams restartPlaybackParams) {
        // Hides the button before the stream switches, and it stays hidden until a later params or
        // event change sets a new state.
        onButtonStateChanged(new ButtonStateEvent(RestartState.HIDDEN));

        String.format("handleRestartRequestSuccess: restarting stream with new restartPlaybackParams = [%s]", restartPlaybackParams);

        // The current OTT playback is stopped before the new params are handed to the stream
        // handler and playback is started.
        restarter.stopOttPlayback();
        restarter.handleOttPlayback(restartPlaybackParams, this);

        playerControl.startPlayback(restartPlaybackParams);
        restarted = true;
    }

    private void onButtonStateChanged(ButtonStateEvent event) {
        if (!enabled) {
            return;
        }

        // Stamps the latest event data onto the event, and this can still be null if no
        // present-event change has been seen yet.
        event.eventData = eventData;

        for (RestartListener listener : listeners) {
            listener.onButtonStateChanged(event);
        }
    }

    private void onVideoTrack(RestartState state) {
        new StringBuilder().append("new button state is ").append(state);
        onButtonStateChanged(new ButtonStateEvent(state));
    }

    @Override
    public final void onParamsChanged(PlaybackParams oldPlaybackParams, PlaybackParams newPlaybackParams) {
        String.format("onPlaybackContentChanged() called with: oldPlaybackParams = [%s] and newPlaybackParams = [%s]",
                oldPlaybackParams,
                newPlaybackParams);

        restarted = false;
        // Records the item type; later onEvent and onContentEnded calls use it to choose the
        // button state.
        itemType = newPlaybackParams.getItemType();
        // For example, LINEAR_RESTART_OTT params give RETURN_TO_LIVE, while LINEAR_OTT gives
        // HIDDEN here because whether the event is restartable is known only from event data.
        RestartState state = RestartState.HIDDEN;
        if (ItemType.LINEAR_RESTART_OTT.equals(itemType)) {
            state = RestartState.RETURN_TO_LIVE;
        }
        onVideoTrack(state);
    }

    @Override
    public final void onEventData(EventData eventData) {
        // Event data is ignored unless the present event changed, so eventData always holds the
        // current event.
        if (eventData.isPresentChanged()) {
            String.format("onEventBoundaryChanged() called with: eventData = [%s]", eventData);

            this.eventData = eventData;

            // Update button state based on what is on screen and what is selected
            RestartState state = RestartState.HIDDEN;
            // For example, on a LINEAR_OTT item a restartable event gives LINEAR_RESTART, a
            // non-restartable one gives HIDDEN, and any other item type stays HIDDEN.
            if (ItemType.LINEAR_RESTART_OTT.equals(itemType)) {
                state = RestartState.RETURN_TO_LIVE;
            } else if (eventData.restartable && ItemType.LINEAR_OTT.equals(itemType)) {
                state = RestartState.LINEAR_RESTART;
            }
            onVideoTrack(state);
        }
    }

    @Override
    public final void onContentEnded(int mSeekPosition) {
        // The end of a restart stream triggers return to live, whatever the position.
        if (ItemType.LINEAR_RESTART_OTT.equals(itemType)) {
            performReturnToLive();
        }
    }

    public final void performReturnToLive() {
        if (playbackParams == null) {
            throw new IllegalStateException("RestartHandler#performReturnToLive() - " +
                    "mUmaPlaybackParams was null, it needs to be set by setUmaPlaybackParams() before attempting to call this method");
        }
        // Analytics are recorded before the request is sent, so a return to live that later fails
        // is still tracked.
        ProgrammeInfo programmeInfo = new ProgrammeInfo(playbackParams);
        analyticsManager.trackReturnToLive(programmeInfo);

        // Success restarts playback through handleRestartRequestSuccess, and errors go to
        // handleRestartError.
        RestartRequest.RestartCallback callback = new RestartRequest.RestartCallback() {
            @Override
            public final void onSuccess(UmaPlaybackParams restartPlaybackParams) {
                handleRestartRequestSuccess(restartPlaybackParams);
            }

            @Override
            public final void onError(ErrorResult error) {
                handleRestartError(error);
            }
        };

        RestartRequest restartRequest = new RestartRequest(contentResolver, playbackParams, loginManager);

        // ReturnToLivePlayCallback marks the result as LINEAR_OTT, so success switches to the live
        // stream in the same params object.
        restartRequest.serviceClient.requestPlay(restartRequest.playbackParams.getServiceId(), new ReturnToLivePlayCallback(restartRequest, callback));
    }

    final void handleRestartError(ErrorResult error) {
        // Each error is logged as a Linear-product login request whose label carries the service
        // error message.
        LoginRequest e = new LoginRequest(ProductType.Linear);
        e.label = error.message;
        eventBus.logError(e);
    }

    /**
     * True only while the item type last seen by onParamsChanged is a restart stream.
     */
    public final boolean isLinearRestart() {
        return ItemType.LINEAR_RESTART_OTT.equals(itemType);
    }

    /**
     * The heartbeat reads the player controls' current position each time it asks.
     */
    @Override
    public final int getPositionMillis() {
        long position = this.playerControl.getPosition();
        // Returns milliseconds. The int cast wraps for very large positions.
        return (int) position;
    }
}
