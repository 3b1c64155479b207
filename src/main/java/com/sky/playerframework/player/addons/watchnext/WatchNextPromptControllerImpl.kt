/*
 * Drives a watch-next prompt from player callbacks during main content. initialise must run first:
 * it fills the lateinit collaborators, builds the WatchNextController held in keepAwake, and
 * registers as a player listener only when the feature is enabled. On each new content id,
 * onPlayerInfo builds a WatchNextState of prompt and countdown positions and asks the provider for
 * the next programme. WatchNextDetailsListener stores the answer in details and rebuilds the
 * state. onProgress compares positions with that state to show the prompt and countdown; start and
 * onContentEnded launch details, and stop or a provider warning or failure detach everything
 * through reset.
 */
package com.sky.playerframework.player.addons.watchnext

import android.os.Handler
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface
import com.sky.playerframework.player.ottplayer.OttPlayerApi
import java.util.concurrent.TimeUnit

class WatchNextPromptControllerImpl : DefaultPlayerListener(), WatchNextPromptController {

    /**
     * Every lateinit field is set only in initialise; any other call made before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var watchNextParams: WatchNextParams
    private lateinit var watchNextPromptCallbacks: WatchNextPromptCallbacks
    private lateinit var watchNextProvider: WatchNextDetailsProvider
    private lateinit var playbackInvoker: WatchNextLauncher
    private lateinit var watchNextConfig: WatchNextConfig
    private lateinit var player: PlayerInterface
    /**
     * reset and release change this controller's flags and listener registration directly rather
     * than through its own methods.
     */
    private lateinit var keepAwake: WatchNextController

    /**
     * Set on every onPlayerInfo; while false, onProgress and onContentEnded return at once.
     */
    private var mainContent = false
    /**
     * promptShown marks that the prompt has appeared for the current content, and promptActive
     * that it is on screen now. hidePrompt(false) clears only promptActive, so the prompt is not
     * shown a second time for the same content.
     */
    private var promptShown: Boolean = false
    private var promptActive: Boolean = false

    /**
     * Compared in onProgress with the remaining time, durationMs minus position, both in
     * milliseconds.
     */
    private val promptThresholdMs: Int = 5 * 1000

    /**
     * Holds the no-argument defaults until the first main content arrives.
     */
    private var state: WatchNextState = WatchNextState()
    /**
     * Id of the last main content handled; onPlayerInfo compares against it to ignore repeated
     * callbacks.
     */
    private var contentId: String = ""

    /**
     * One listener serves every play request, so launch errors from playNextItem are all dropped.
     */
    private val errorListener: WatchNextErrorListener = WatchNextErrorListener()

    /**
     * details holds the next programme for the current content once the provider answers.
     * previousDetails keeps the value details had for the content before, which
     * WatchNextDetailsListener uses to build the new state.
     */
    private var details: WatchNextDetails? = null
    private var previousDetails: WatchNextDetails? = null
    /**
     * Taken from the stream info on each new content id; the countdown and advert suppression
     * measure remaining time against it.
     */
    private var durationMs: Long = 0

    override fun initialise(watchNextParams: WatchNextParams,
                            watchNextPromptCallbacks: WatchNextPromptCallbacks,
                            watchNextProvider: WatchNextDetailsProvider,
                            playbackInvoker: WatchNextLauncher,
                            watchNextConfig: WatchNextConfig,
                            player: PlayerInterface) {

        this.watchNextParams = watchNextParams
        this.watchNextPromptCallbacks = watchNextPromptCallbacks
        this.watchNextProvider = watchNextProvider
        this.playbackInvoker = playbackInvoker
        this.watchNextConfig = watchNextConfig
        this.player = player

        // The no-argument Handler binds to the calling thread's Looper, so initialise has to run
        // on a thread that has one.
        val handler = Handler()
        keepAwake = WatchNextController(this.watchNextConfig, this.player, this.watchNextPromptCallbacks, handler)
        // The listener is registered only when the feature is enabled, so progress callbacks never
        // arrive otherwise.
        if (watchNextConfig.enabled) {
            this.player.addPlayerListener(this)
        }
    }

    /**
     * Suppresses adverts before playing the next item, then restarts the prompt timer from
     * scratch.
     */
    override fun start() {
        setOttPlayerActive(true)

        playNextItem()

        // Passing false leaves promptShown set, so the prompt does not return for the current
        // content.
        hidePrompt(false)

        keepAwake.cancelPrompt()
        keepAwake.schedulePrompt()
    }

    /**
     * Does nothing until the provider has supplied details for the current content.
     */
    private fun playNextItem() {
        details?.let {
            playbackInvoker.play(it, errorListener)
        }
    }

    /**
     * reset detaches the listeners first; hidePrompt then clears the prompt callbacks only if the
     * prompt was on screen.
     */
    override fun stop() {
        reset()
        hidePrompt(false)
    }

    /**
     * Also called by WatchNextDetailsListener on a provider warning or failure, so a failed lookup
     * ends all prompt handling until initialise runs again.
     */
    fun reset() {
        player.removePlayerListener(this)
        setOttPlayerActive(false)

        keepAwake.cancelPrompt()
        // Detaching the controller's own listener stops it reacting after the presenter stops.
        keepAwake.playerInterface.removePlayerListener(keepAwake)
        // With resumeOnPlay cleared, a later release will reset the player.
        keepAwake.initialised = false
        keepAwake.resumeOnPlay = false
        keepAwake.resumePending = false
    }

    override fun release() {
        // Restores the keep-screen-on setting that the controller recorded as keepScreenOnBefore.
        val playerScreenInterface = keepAwake.playerInterface.playerScreenInterface
        playerScreenInterface.setKeepPlayerScreenOn(keepAwake.keepScreenOnBefore)

        // The player is reset unless a resume on play is pending, which would otherwise be lost.
        if (!keepAwake.resumeOnPlay) {
            keepAwake.playerInterface.reset()
        }

        // Cleared after the check so that the next release resets the player.
        keepAwake.resumeOnPlay = false

        // Restart the timer
        keepAwake.schedulePrompt()
    }

    /**
     * position is an Int, widened when compared with the Long thresholds held in state.
     */
    override fun onProgress(position: Int) {
        // Advert breaks and other non-main content never move the prompt or the countdown.
        if (!mainContent) {
            return
        }

        details?.let {
            // Shows the prompt once per content; promptShown stays true until a new contentId
            // arrives or the prompt is hidden by non-main content.
            if (position >= state.promptAt && !promptShown) {
                // The fields come from the provider's details. For example, with promptAt 50000
                // the first progress at or after position 50000 sends them, once.
                val details = WatchNextPromptDetails(it.assetUuid, it.providerName, it.seriesTitle,
                        it.seriesNumber, it.episodeNumber, it.parentalRating)
                watchNextPromptCallbacks.updateWatchNextPromptDetails(details)
                promptShown = true
                promptActive = true
            }
        }

        // Within the last 5 seconds of main content, while the prompt is up and a next programme
        // is known, adverts are suppressed so the hand-off is not interrupted.
        if (durationMs - position < promptThresholdMs && promptActive && details != null) {
            setOttPlayerActive(true)
        }

        // The countdown only follows a prompt that has already been shown for this content.
        if (!promptShown) {
            return
        }

        // Requires keep-awake on prompt as well as reaching countdownAt.
        val showCountdown = position >= state.countdownAt && watchNextConfig.keepAwakeOnPrompt

        if (showCountdown) {
            // Adding 500ms rounds the remaining time to the nearest second
            val countSec = TimeUnit.MILLISECONDS.toSeconds((durationMs - position) + 500)
            // Fraction of the countdown window already played, e.g. duration 60000, countdownAt
            // 50000, position 55000: 100 - 5000*100/10000 = 50. Divides by zero if countdownAt
            // equals durationMs.
            val percentage = 100 - ((durationMs - position) * 100 / (durationMs - state.countdownAt))
            // The Long percentage is narrowed to Int for the callback.
            val progress = percentage.toInt()

            watchNextPromptCallbacks.updateCountdown(countSec.toInt(), progress)
        }

    }

    /**
     * Only applies when keep-awake on prompt is configured and the player is an OTT player.
     */
    private fun setOttPlayerActive(active: Boolean) {
        // player is a mutable property, so Kotlin cannot smart-cast it after the is check, and an
        // explicit cast is used.
        if (watchNextConfig.keepAwakeOnPrompt && player is OttPlayerApi) {
            (player as OttPlayerApi).setAdvertsSuppressed(active)
        }
    }

    override fun onPlayerInfo(streamInfo: PlayerInfo, playbackParams: PlaybackParams) {
        // Each new stream starts with adverts allowed; onProgress re-enables suppression near the
        // end.
        setOttPlayerActive(false)

        // Updated before the other checks, so the gating in onProgress always follows the latest
        // stream.
        mainContent = playbackParams.isMainContent()

        if (!mainContent) {
            // Passing true clears promptShown, so the prompt can be shown again when main content
            // resumes.
            hidePrompt(true)
            return
        }

        // Repeated player info for the same content keeps the current state and the pending
        // request, so the prompt is not rebuilt mid-playback.
        if (contentId == playbackParams.contentId) {
            return
        }

        // Duration is read only for new content, so repeats of the same content keep the first
        // value.
        durationMs = streamInfo.duration.toLong()

        contentId = playbackParams.contentId
        // Cleared so the prompt can appear for the new content.
        promptShown = false
        // Was a next available when changing the content?
        // Create the state with the details from the provider when changing the content
        state = if (details == null) {
            WatchNextState(watchNextParams, durationMs, watchNextConfig)
        } else {
            WatchNextState(details!!, durationMs, watchNextConfig)
        }
        // Save the previous programme
        previousDetails = details
        // Cleared until the provider answers; until then playNextItem does nothing and the prompt
        // cannot be shown.
        details = null

        // Request the next programme unless the state only holds defaults
        if (state.promptAt != PlaybackStatus.getPositionMillis() ||
                state.countdownAt != PlaybackStatus.getPositionMillis() ||
                state.itemId != "" ||
                state.itemTitle != "") {
            // The provider answers through a new WatchNextDetailsListener: onSuccess fills details
            // and replaces state, while onWarning and onFailure call reset.
            watchNextProvider.getWatchNextDetails(state.itemId, state.itemTitle, WatchNextDetailsListener(this))
        }
    }

    /**
     * The position argument is not used; only the content flag and the prompt flags decide what
     * happens.
     */
    override fun onContentEnded(position: Int) {
        if (!mainContent) {
            return
        }
        // Content ending while the prompt is active with keep-awake enabled starts the next programme
        // immediately.
        if (watchNextConfig.keepAwakeOnPrompt && promptActive) {
            // Launches only when details are present.
            playNextItem()
        }
        // promptShown stays set, so the prompt does not reappear before a new content id.
        hidePrompt(false)
    }

    private fun hidePrompt(resetPromptShown: Boolean) {
        // When the prompt is not on screen nothing changes, including promptShown, whatever the
        // argument.
        if (promptActive) {
            watchNextPromptCallbacks.clearWatchNextPromptDetails()
            promptActive = false
            if (resetPromptShown) {
                promptShown = false
            }
        }
    }

    /**
     * Immutable thresholds and lookup keys for one content. promptAt and countdownAt are the
     * positions that onProgress compares against, and itemId and itemTitle are passed to the
     * provider. Each constructor picks where the credits position and the keys come from.
     */
    private class WatchNextState {

        val promptAt: Long
        val countdownAt: Long
        val itemId: String
        val itemTitle: String

        /**
         * Default values; onPlayerInfo compares against these to tell whether a state holds only
         * defaults.
         */
        constructor() {
            promptAt = PlaybackStatus.getPositionMillis()
            countdownAt = PlaybackStatus.getPositionMillis()
            itemId = ""
            itemTitle = ""
        }

        constructor(watchNextParams: WatchNextParams, durationMs: Long, watchNextConfig: WatchNextConfig) {
            promptAt = computePromptAt(PlaybackStatus.getPositionMillis(), durationMs, watchNextConfig)
            countdownAt = computeCountdownAt(PlaybackStatus.getPositionMillis(), durationMs, watchNextConfig)
            itemId = watchNextParams.assetUuid
            itemTitle = watchNextParams.contentId
        }

        /**
         * Used by onSuccess when there is no earlier programme: credits come from the new details,
         * keys from the launch parameters.
         */
        constructor(watchNextParams: WatchNextParams, currentItemWatchNextDetails: WatchNextDetails, durationMs: Long, watchNextConfig: WatchNextConfig) {
            promptAt = computePromptAt(currentItemWatchNextDetails.startOfCreditsMillis, durationMs, watchNextConfig)
            countdownAt = computeCountdownAt(currentItemWatchNextDetails.startOfCreditsMillis, durationMs, watchNextConfig)
            itemId = watchNextParams.assetUuid
            itemTitle = watchNextParams.contentId
        }

        constructor(currentItemWatchNextDetails: WatchNextDetails, durationMs: Long, watchNextConfig: WatchNextConfig) {
            promptAt = computePromptAt(PlaybackStatus.getPositionMillis(), durationMs, watchNextConfig)
            countdownAt = computeCountdownAt(PlaybackStatus.getPositionMillis(), durationMs, watchNextConfig)
            itemId = currentItemWatchNextDetails.assetUuid
            itemTitle = currentItemWatchNextDetails.contentId
        }

        /**
         * Used by onSuccess after an earlier programme: credits come from the newly received
         * details, keys from the earlier one.
         */
        constructor(nextItemWatchNextDetails: WatchNextDetails, currentItemWatchNextDetails: WatchNextDetails, durationMs: Long, watchNextConfig: WatchNextConfig) {
            promptAt = computePromptAt(nextItemWatchNextDetails.startOfCreditsMillis, durationMs, watchNextConfig)
            countdownAt = computeCountdownAt(nextItemWatchNextDetails.startOfCreditsMillis, durationMs, watchNextConfig)
            itemId = currentItemWatchNextDetails.assetUuid
            itemTitle = currentItemWatchNextDetails.contentId
        }

        companion object {
            /**
             * For example, credits at 50000 give promptAt 50000, while credits of -1 use
             * config.computeSeekOffset(durationMs).
             */
            private fun computePromptAt(startOfCredits: Long, durationMs: Long, config: WatchNextConfig): Long {
                // A negative credits position means it is unknown, so the config's offset from the
                // duration is used instead.
                return if (startOfCredits < 0) {
                    config.computeSeekOffset(durationMs)
                } else {
                    startOfCredits
                }
            }

            /**
             * In effect this is the larger of the credits position and the seek offset. With a
             * seek offset of 55000, credits at 50000 give 55000 and credits at 57000 give 57000.
             */
            private fun computeCountdownAt(startOfCredits: Long, durationMs: Long, config: WatchNextConfig): Long {
                val seekTo = config.computeSeekOffset(durationMs)
                // The countdown never starts before the seek offset; credits that begin earlier,
                // or a negative unknown credits position, fall back to the offset.
                return if (startOfCredits < 0 || startOfCredits <= seekTo) {
                    seekTo
                } else {
                    startOfCredits
                }
            }
        }
    }

    class WatchNextErrorListener : ContentIdCallback {
        override fun onContentId(error: String) {
            // Playback errors are ignored
        }
    }

    /**
     * As a nested class it writes the presenter's private details and state directly.
     */
    class WatchNextDetailsListener(private val presenter: WatchNextPromptControllerImpl) : WatchNextDetailsCallback {

        /**
         * The prompt can only appear after this runs, because onProgress needs details to be
         * non-null.
         */
        override fun onSuccess(watchNextDetails: WatchNextDetails) {
            // Update the state if a programme was provided
            presenter.details = watchNextDetails
            // With no earlier programme the launch parameters supply the id and title; otherwise
            // the earlier programme does, while the new details supply the credits position.
            presenter.state =
                    if (presenter.previousDetails == null) {
                        WatchNextState(presenter.watchNextParams, watchNextDetails, presenter.durationMs, presenter.watchNextConfig)
                    } else {
                        WatchNextState(watchNextDetails, presenter.previousDetails!!, presenter.durationMs, presenter.watchNextConfig)
                    }
        }

        /**
         * The asset id argument is not used.
         */
        override fun onWarning(assetUuid: String) {
            // Warnings and failures both detach the presenter from the player, so no further
            // prompt appears for this content.
            presenter.reset()
        }

        /**
         * The error text is not used.
         */
        override fun onFailure(error: String) {
            presenter.reset()
        }
    }
}
