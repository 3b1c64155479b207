/*
 * Extends the core player so that content other than DVOD can be opened through an advert plugin,
 * which supplies the playback params before the base open runs. setConfigData must come first: it
 * stores the configuration, installs an empty plugin and registers the player as its own listener,
 * so state, metadata, progress, error and completion events reach whichever plugin is current.
 * attachAdvertViews supplies the listener, typeface and container; without all three, adverts are
 * never set up. stop swaps in an empty plugin, and the advert queries delegate to the current
 * plugin.
 */
package com.sky.playerframework.player.ottplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sky.playerframework.player.addons.adverts.core.AdvertBreakListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlugin;
import com.sky.playerframework.player.addons.adverts.core.AdvertsFactory;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.coreplayer.Player;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;
import com.sky.playerframework.player.ottplayer.advert.AdvertFactory;
import com.sky.playerframework.player.ottplayer.advert.AdvertBuilder;
import com.sky.playerframework.player.ottplayer.advert.AdvertType;

public class OttPlayer extends Player implements OttPlayerApi {

	public static final String TAG = "SPF_PLAYER_" + OttPlayer.class.getName();
    /**
     * Set only by setConfigData, then read when deciding whether adverts are needed and which
     * advert type to build.
     */
    private OttPlayerConfig ottPlayerConfig;

    private AdvertFactory advertFactory;
    private AdvertBuilder advertOverlayFactory;
    /**
     * The current advert plugin. It is replaced on each advert-backed open and on stop, and every
     * assignment falls back to an empty plugin, so it stays non-null once setConfigData has run.
     */
    private AdvertPlugin advertManager;
    private AdvertListener advertListener;
    private AdvertBreakListener advertBreakListener;
    /**
     * The overlay view last added to overlayContainer, kept so the next advert-backed open can
     * detach it from whatever parent holds it.
     */
    private View advertOverlayView;
    private ViewGroup overlayContainer;
    private Typeface typeface;

    /**
     * Public constructors
     */
    public OttPlayer(final Context context) {
        super(context);
    }

    public OttPlayer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public OttPlayer(final Context context, final AttributeSet attrs, final int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    @Override
    public void setConfigData(OttPlayerConfig ottPlayerConfig) {
        // This must run before open, because advertManager is otherwise null and most overrides
        // dereference it.
        this.ottPlayerConfig = ottPlayerConfig;

        advertFactory = new AdvertFactory();
        advertManager = AdvertsFactory.createEmptyPlugin();
        advertOverlayFactory = new AdvertBuilder();

        // Ends content playback when an advert break ends; only the Freewheel overlay receives
        // this listener.
        advertBreakListener = new AdvertBreakListener() {
            @Override
            public void onAdvertBreakEnd() {
                notifyEndOfContent();
            }
        };
        // setAdvertsSuppressed later removes and re-adds this same listener registration.
        addPlayerListener(this);
    }


    /**
     * Opens the given content, through an advert add-on when adverts are required.
     *
     * @param params
     */
    @Override
    public final void open(final PlaybackParams params) {
        // DVOD items skip every advert check and go straight to the base open.
        if (params.getItemType().isDvod()) {
            super.open(params);
        } else {
            // While an advert is active, the plugin is kept, and its own playback params replace
            // the given ones whenever it has any.
            if (advertManager.isAdvertActive()) {
                PlaybackParams bpc = params;
                if(advertManager.getPlaybackParams() != null){
                    bpc = advertManager.getPlaybackParams();
                }
                super.open(bpc);
            } else {
                final boolean isLinear = params.getItemType().isLinear();
                // For example, linear OttPlaybackParams with linear adverts not switched off and
                // all three advert views attached give true; plain PlaybackParams always give
                // false.
                final boolean advertsRequired = checkAdvertsRequired(isLinear, params);
                if (advertsRequired) {
                    AdvertOverlay advertOverlay = getAdvertAddOnOverlayViewFromAdvertType(
                            this.ottPlayerConfig,
                            getContext(),
                            typeface,
                            advertListener,
                            advertBreakListener,
                            isLinear);
                    // Null when the configured type is Off or unhandled; then no view is added and
                    // the plugin below is built with a null overlay.
                    if (advertOverlay != null) {
                        // The previous overlay is detached first, because Android refuses to add a
                        // view that still has a parent.
                        if (advertOverlayView != null && advertOverlayView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) advertOverlayView.getParent()).removeView(advertOverlayView);
                        }
                        advertOverlayView = (View) advertOverlay;
                        // overlayContainer is non-null here because checkAdvertsRequired requires
                        // it. Each such open replaces the previous overlay view in the container.
                        this.overlayContainer.addView(advertOverlayView);
                        // The overlay is added hidden, so nothing shows over the content until
                        // setOverlayVisible is called with true.
                        advertOverlay.setOverlayVisible(false);
                    }
                    // The DRM manager's version string is handed to the plugin as its user agent.
                    String userAgent = new DrmFactory().getManager(getContext()).getVersion();

                    AdvertPlugin advertAddOn = getAdvertAddOnFromAdvertType(new MainThreadExecutor(), this,
                            OttPlayer.this.ottPlayerConfig,
                            advertOverlay,
                            params.getPlayPosition(),
                            userAgent,
                            getContext(),
                            isLinear);

                    // Type Off, an unhandled type or a failed enabled check all yield null here,
                    // which becomes an empty plugin.
                    advertManager = advertAddOn != null ? advertAddOn : AdvertsFactory.createEmptyPlugin();
                    // The cast holds because checkAdvertsRequired is true only for
                    // OttPlaybackParams. Content playback starts only when the plugin delivers
                    // params to this callback.
                    advertManager.open((OttPlaybackParams) params, new AdvertPlaybackCallback() {
                        @Override
                        public void onPlaybackParamsReady(final OttPlaybackParams playbackParams) {
                            // Uses OttPlayer.super so the base open runs, not this override,
                            // which would loop back into the advert path.
                            OttPlayer.super.open(playbackParams);
                        }
                    });
                } else {
                    // Play the content without adverts
                    super.open(params);
                }
            }
        }
    }

    /**
     * Creates the advert overlay for the advert type configured for linear or VOD content
     */
    private static AdvertOverlay getAdvertAddOnOverlayViewFromAdvertType(final OttPlayerConfig config,
                                                                         final Context context,
                                                                         final Typeface typeface,
                                                                         final AdvertListener advertListener,
                                                                         final AdvertBreakListener advertBreakListener,
                                                                         final boolean isLinear) {
        // Linear content uses linearAdvertType and all other content uses vodAdvertType; the
        // switches are not consulted here.
        AdvertType advertType;
        if (isLinear) {
            advertType = config.velnodexConfig.linearAdvertType;
        } else {
            advertType = config.velnodexConfig.vodAdvertType;
        }
        switch (advertType) {
            case Freewheel:
                return AdvertBuilder.createFreewheelAdvert(config, context, typeface, advertListener,
                        advertBreakListener);
            case Velnodex:
                return AdvertBuilder.createVelnodexAdvert(config, context, typeface, advertListener);
            // Off and unhandled types give no overlay, and open then skips adding a view.
            case Off:
                return null;
            default:
                new StringBuilder("getAdvertAddOnOverlayViewFromAdvertType: advertType [").append(advertType)
                        .append("] not handled here, are we missing one case?");
                return null;
        }
    }

    /**
     * Creates the advert add-on for the advert type configured for linear or VOD content
     */
    private static AdvertPlugin getAdvertAddOnFromAdvertType(final MainThreadExecutor executor,
                                                             final OttPlayer player,
                                                             final OttPlayerConfig config,
                                                             final AdvertOverlay advertOverlay,
                                                             final long playPosition,
                                                             final String userAgent,
                                                             final Context context,
                                                             final boolean isLinear) {
        AdvertType advertType;
        if (isLinear) {
            advertType = config.velnodexConfig.linearAdvertType;
        } else {
            advertType = config.velnodexConfig.vodAdvertType;
        }
        // The same type lookup as for the overlay, but each type must also pass its enabled check
        // on the config. Otherwise null is returned, even if an overlay has already been added.
        switch (advertType) {
            case Freewheel:
                if (AdvertFactory.isFreewheelEnabled(config)) {
                    // Only Freewheel receives the play position; only Velnodex receives the
                    // executor.
                    return AdvertFactory.createFreewheelManager(player, config, advertOverlay, playPosition,
                            userAgent, context);
                }
                return null;
            case Velnodex:
                if (AdvertFactory.isVelnodexEnabled(config)) {
                    return AdvertFactory.createAdvertManager(executor, player, config, advertOverlay, userAgent,
                            context);
                }
                return null;
            case Off:
                return null;
            default:
                new StringBuilder("getAdvertAddOnFromAdvertType: advertType [").append(advertType)
                        .append("] not handled here, are we missing one case?");
                return null;
        }
    }

    /**
     * Override to allow external interface to adverts
     */
    @Override
    public final void onPlaybackStateChanged(final PlaybackState newState) {
        // Forwarded to the plugin only; this override does not call the base implementation.
        advertManager.onStateChanged(newState);
    }

    @Override
    public final void onTimedMetaData(final TimedMetaData timedMetaData) {
        // Pass timed metadata on to the advert manager
        advertManager.onTimedMetaData(timedMetaData);
    }

    @Override
    public final void onProgress(final int position) {
        // Base progress handling runs first, then the plugin sees the same position.
        super.onProgress(position);
        advertManager.onProgress(position);
    }


    @Override
    public final void stop() {
        // The old plugin is stopped before it is discarded, and the core player is stopped last.
        advertManager.stop();
        // Swaps in an empty plugin after stopping, so the next open re-evaluates whether adverts
        // are needed.
        advertManager = AdvertsFactory.createEmptyPlugin();
        super.stop();
    }

    /**
     * Method to notify player of any playback errors
     *
     * @param errorCode
     * @param exception
     */
    @Override
    public final void onPlaybackError(final PlaybackError errorCode, final int exception) {
        // The core player handles the error first; the plugin then receives only the
        // PlaybackError, not the int argument.
        super.onPlaybackError(errorCode, exception);
        advertManager.onError(errorCode);
    }

    /**
     * Allow external registration of advert views
     *
     * @param advertListener
     * @param typeface
     */
    @Override
    public final void attachAdvertViews(final AdvertListener advertListener, final Typeface typeface, final ViewGroup overlayContainer) {
        // All three must be non-null for checkAdvertsRequired to allow adverts. They are read on
        // the next advert-backed open and do not change a plugin that is already running.
        this.advertListener = advertListener;
        this.typeface = typeface;
        this.overlayContainer = overlayContainer;
    }

    @Override
    public final boolean isAdvertActive() {
        return advertManager.isAdvertActive();
    }

    @Override
    public final boolean isAdvertBreakPending() {
        return advertManager.isAdvertBreakPending();
    }

    @Override
    public final void onComplete() {
        // Core completion runs before the plugin's.
        super.onComplete();
        advertManager.onComplete();
    }

    /**
     * These clip and part queries read the current plugin, so after stop they report the empty
     * plugin's values.
     */
    public int getNumberOfClips(){
        return advertManager.getNumberOfClips();
    }

    @Override
    public int getCurrentClipIndex(){
        return advertManager.getCurrentClipIndex();
    }

    @Override
    public int getCurrentClipLength(){
        return advertManager.getCurrentClipLength();
    }

    @Override
    public int getCurrentPartIndex(){
        return advertManager.getCurrentPartIndex();
    }

    public int getNumberOfParts(){
        return advertManager.getNumberOfParts();
    }


    /**
     * Like the clip queries, break timing comes from the current plugin, which is empty after
     * stop.
     */
    public long getAdvertBreakDatetime(){
         return advertManager.getAdvertBreakDatetime();
    }

    public int getAdvertBreakDuration(){
        return advertManager.getAdvertBreakDuration();
    }

    /**
     * Whether the advert overlay is currently shown
     */
    @Override
    public final boolean isAdvertOverlayShown() {
        return advertManager.isAdvertOverlayShown();
    }

    /**
     * Return the added overlay container view if adverts are present
     *
     * @return Advert Overlay Container
     */
    public View getAdvertOverlayView() {
        // Returns the view from the last advert-backed open; stop does not clear it, so it can
        // still be set afterwards.
        return this.advertOverlayView;
    }

    /**
     * This allows an external client to unregister players listeners without destroying the player object
     *
     * @param suppressed
     */
    @Override
    public final void setAdvertsSuppressed(final boolean suppressed) {
        // Only the listener registration made in setConfigData is removed or re-added; the current
        // plugin and overlay stay as they are.
        if (suppressed) {
            removePlayerListener(this);
        } else {
            addPlayerListener(this);
        }
    }

    /***
     * Adverts are required when:
     * The playback params are OttPlaybackParams
     * The linear adverts are not disabled and it is linear, or the VOD adverts are not disabled and it is VOD
     * The advert views have been attached
     */
    private boolean checkAdvertsRequired(boolean isLinear, final PlaybackParams params) {
        boolean advertParamsExist = params instanceof OttPlaybackParams;
        // A missing config or switches object counts as not disabled. For example, with switches
        // null and isLinear true, linearAdvertsEnabled is true.
        boolean linearAdvertsEnabled = isLinear && !(this.ottPlayerConfig == null || this.ottPlayerConfig.switches == null ?
                false :
                this.ottPlayerConfig.switches.linearAdvertsDisabled);
        boolean vodAdvertsEnabled = !isLinear && !(this.ottPlayerConfig == null || this.ottPlayerConfig.switches == null ?
                false :
                this.ottPlayerConfig.switches.vodAdvertsDisabled);
        // Every view attached by attachAdvertViews must be present; one null value turns adverts
        // off for this open.
        boolean advertConfigExists = this.advertListener != null &&
                this.typeface != null &&
                this.overlayContainer != null;
        return advertParamsExist && (linearAdvertsEnabled || vodAdvertsEnabled) && advertConfigExists;
    }

    // Override core player state
    @Override
    public final boolean isPlaying() {
        // Reports playing only while the core player is playing and no advert is active.
        return super.isPlaying() && !isAdvertActive();
    }


}
