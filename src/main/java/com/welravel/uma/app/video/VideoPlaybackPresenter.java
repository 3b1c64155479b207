/*
 * Drives the video player screen by reacting to player callbacks, connectivity changes and dialog
 * clicks, and by running parental PIN challenges for the content being played. Rating changes and
 * programme event data start a challenge through the PinValidator, the PinEntryPresenter and the
 * PinPrompt. Their results come back into dismiss, show, onCancel, onSuccess and onFailure, which
 * the constructor makes the pin presenter's listener. Play and pause go through a process-wide
 * playback-active flag on UmaApplicationBase. The presenter's own flags and the watched-content
 * list carry state between callbacks. onPlaybackInfo sends each non-linear position to one of
 * three places: the sideload store, the progress listener, or a box command that writes the last
 * played position. Several handlers use playerUi without a null check, so setPlayerUi needs to run
 * before player events arrive.
 */
package com.welravel.uma.app.video;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.PlayerUiEvent;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.model.IntRange;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.PinDialog;
import com.welravel.uma.app.parentalcontrol.view.PinRequestCallback;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.parentalcontrol.view.RatingCallback;
import com.welravel.uma.app.parentalcontrol.view.RestrictionListener;
import com.welravel.uma.app.parentalcontrol.view.RestrictionSettings;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.sideload.SideloadManager;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.boxcontrol.ASClient;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.video.playerui.PlayerUiListener;
import com.welravel.uma.app.video.playerui.PlayerUiView;
import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.services.commands.BaseBoxCommand;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.sky.playerframework.player.addons.b.ConnectionType;
import com.sky.playerframework.player.addons.b.ConnectivityMonitor;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.common.player.DriftChecker;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presentation logic required for video playback.
 */
public final class VideoPlaybackPresenter implements PinDialog, PinPrompt.PinPromptCallback, PlayerUiListener, ConnectivityMonitor.ConnectivityListener, SessionIdSource {

    boolean isPlaybackStarted;
    ConnectivityMonitor player;

    /**
     * The constructor sets this presenter as the pin presenter's listener, so PIN outcomes call
     * back into this class.
     */
    PinEntryPresenter pinPresenter;

    /**
     * Each challenge method registers a new anonymous RatingCallback or RestrictionListener on
     * this validator, and its results arrive through that callback.
     */
    PinValidator downloadManager;

    VideoPlaybackView view;

    /**
     * The restriction view whose PIN screen dismiss hides and whose input releaseSession clears.
     */
    private RestrictionView playbackSession;

    /**
     * Set once dismiss reaches view.onSuccess. onFailure and the cancelled rating request clear
     * it, so the success path can run again after a later challenge.
     */
    boolean restrictionShown;

    /**
     * Set by onStreamingPaused and cleared by onStreamingResumed; the network-preference dialog
     * handler reads it to decide whether to resume.
     */
    private boolean streamingPaused;

    private MobileDataPreference mobileDataPreference;

    /**
     * Built on first use and never set back to null here, so once it exists the null check in
     * onConnectionChanged lets the dialog be shown only once per presenter.
     */
    private BaseDialogFragment networkDialog;

    /**
     * onEventData marks it active. onPlaybackPosition reads and updates its position and duration
     * for linear OTT items.
     */
    private PlaybackStatus playbackStatus;

    /**
     * Combined with the item type in shouldPromptNetwork; both must hold for the linear OTT UI
     * steps to run.
     */
    private final boolean isLinearOttAllowed;

    private String ratingCdsId; // CDS id of the current rating

    /**
     * Receives progress only for VOD_OTT items, from onPlaybackInfo.
     */
    private final PlaybackProgressListener progressReporter;

    private CalendarProvider clock;

    /**
     * Snapshot taken in show() when the offset is above zero. After playbackEnded it replaces the
     * live info in onPlaybackInfo, so the saved position is the one from before playback stopped.
     */
    private PlaybackInfo lastPlaybackInfo;

    /**
     * Set by onSuccess; from then on onPlaybackInfo uses lastPlaybackInfo.
     */
    private boolean playbackEnded;

    /**
     * Comes from the constructor's config flag and, together with playbackStarted, gates writing
     * the last played position to the box.
     */
    private boolean restartAllowed;

    /**
     * presentId of the most recent event data; onCancel adds it to watchedContentIds.
     */
    private String contentId;

    /**
     * Content ids whose challenge has already ended in onCancel. onEventData skips the challenge
     * for these, and the contains check keeps duplicates out.
     */
    private ArrayList<String> watchedContentIds;

    /**
     * When isLinearRestart is true, onEventData skips the challenge and onCancel does not record
     * the content id.
     */
    private RestartHandler contentRestriction;


    /**
     * Whether playback of content has started.
     */
    private boolean playbackStarted;

    Context context;

    UmaPlaybackParams playbackParams;

    /**
     * Null until setPlayerUi is called.
     */
    PlayerUiView playerUi;

    /**
     * requestPin is called on it with this presenter as the callback, which is why onPromptShown,
     * onAllowed and onDenied exist here.
     */
    final PinPrompt pinChallengeListener;


    /**
     * Default constructor.
     *
     * @param context          Context
     * @param playbackParams   playback params
     * @param downloadManager  download manager
     * @param view             view
     * @param restrictionView  restriction view
     * @param config           configuration
     * @param pinPresenter     pin presenter
     * @param linearOttAllowed whether linear ott is allowed
     */
    public VideoPlaybackPresenter(Context context,
                                  UmaPlaybackParams playbackParams,
                                  PinValidator downloadManager,
                                  VideoPlaybackView view,
                                  RestrictionView restrictionView,
                                  boolean config,
                                  PinEntryPresenter pinPresenter,
                                  boolean linearOttAllowed,
                                  PlaybackStatus playbackStatus,
                                  MobileDataPreference mobileDataPreference,
                                  PinPrompt pinChallengeListener,
                                  CalendarProvider clock,
                                  PlaybackProgressListener progressReporter,
                                  RestartHandler contentRestriction) {
        this.context = context;
        this.playbackParams = playbackParams;
        this.downloadManager = downloadManager;
        this.view = view;
        this.playbackSession = restrictionView;
        restartAllowed = config;
        isLinearOttAllowed = linearOttAllowed;
        this.mobileDataPreference = mobileDataPreference;
        this.progressReporter = progressReporter;
        this.clock = clock;
        restrictionShown = false;
        playbackStarted = false;
        this.playbackStatus = playbackStatus;

        this.pinPresenter = pinPresenter;
        // Wiring the pin presenter's view and listener here means its later calls to
        // listener.dismiss, show and onCancel reach this instance.
        pinPresenter.view = restrictionView;
        pinPresenter.listener = this;
        // The item type picks the PIN mode. LINEAR_OTT uses linear mode, local download and
        // sideload files use download mode, and every other type uses normal mode.
        ItemType itemType = this.playbackParams.getItemType();
        switch (itemType) {
            case LINEAR_OTT:
                pinPresenter.setMode(PlaybackMode.OTT_LINEAR_PLAYBACK);
                break;
            case LOCAL_OTT_DOWNLOAD_FILE:
            case LOCAL_SIDELOAD_FILE:
                pinPresenter.setMode(PlaybackMode.OTT_DOWNLOAD_PLAYBACK);
                break;
            default:
                pinPresenter.setMode(PlaybackMode.NORMAL_PLAYBACK);
                break;
        }
        // The restriction view receives the pin presenter as its keypad, so key input flows into
        // the same presenter that reports results here.
        this.playbackSession.setPinKeypad(pinPresenter);

        this.pinChallengeListener = pinChallengeListener;
        this.watchedContentIds = new ArrayList<>();
        this.contentRestriction = contentRestriction;
    }

    @Override
    public void setPlayerUi(PlayerUiView playerUi) {
        this.playerUi = playerUi;
    }

    /**
     * Otto event handler. It acts only on the tag used when networkDialog is shown. The negative
     * button stores permission to stream over mobile data and may resume; any other button pauses.
     */
    @com.squareup.otto.Subscribe
    public void onDialogButtonClicked(final DialogButtonEvent event) {
        switch (event.tag) {
            case "dialog_network_pref":
                if (event.buttonId == DialogInterface.BUTTON_NEGATIVE) {
                    PreferenceStore.putBoolean(context, "key_allow_streaming_over_mobile_data", true);
                    // don't resume if streaming was paused, unless the player itself is paused
                    if ((!streamingPaused) || (playerUi.isPlayerPaused())) {
                        resumePlayback();
                    }
                } else {
                    pausePlayback();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionChanged(final ConnectionType type) {
        // Local files never trigger this, and neither does any connection type other than mobile
        // data.
        if (type == ConnectionType.MOBILE_DATA && !playbackParams.isLocalFile()) {
            if (!mobileDataPreference.isAllowStreamingOverMobileData()) {
                if (networkDialog == null) {
                    // A paused player UI is paused directly when the global flag still says
                    // active. Otherwise pausePlayback applies the same flag check.
                    if (playerUi.isPlayerPaused()) {
                        if (playerUi != null && UmaApplicationBase.isPlaybackActive()) {
                            playerUi.pausePlayback();
                            UmaApplicationBase.setPlaybackActive(false);
                        }
                    } else {
                        pausePlayback();
                    }
                    if (networkDialog == null) {
                        networkDialog = BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "dialog_network_pref")
                                .setTitle(context.getString(R.string.network_preferences_disabled_title))
                                .setText(context.getString(R.string.network_preferences_blocked))
                                .setLeftButtonText(context.getString(R.string.error_dialog_close))
                                .setRightButtonText(context.getString(R.string.dialog_allow)).build();
                    }
                    view.showDialog(networkDialog, "dialog_network_pref");
                }
            } else {
                // When streaming over mobile data is already allowed, the view only shows a
                // notice, and only if the notify preference is set; it defaults to false.
                if (PreferenceStore.getInstance().getBoolean(mobileDataPreference.context, "key_notify_streaming_over_mobile_data", false)) {
                    view.show();
                }
            }
        }
    }

    /**
     * The global active flag makes repeated calls harmless: resume runs only when playback is
     * marked inactive, and then it marks it active.
     */
    void resumePlayback() {
        if (playerUi != null) {
            if (!UmaApplicationBase.isPlaybackActive()) {
                if (shouldPromptNetwork()) {
                    // For allowed linear OTT items, the audio and subtitle controls are made
                    // visible again before resuming, undoing the hide done in onCancel.
                    playerUi.setAudioSubtitlesVisible(true);
                }
                playerUi.resumePlayback();
                UmaApplicationBase.setPlaybackActive(true);
            }
        }
    }

    /**
     * Checks firstly if the item is linear OTT and then if linear OTT is enabled.
     *
     * @return true if user should be prompted for network
     */
    private boolean shouldPromptNetwork() {
        return isLinearOtt() && isLinearOttAllowed;
    }

    private boolean isLinearOtt() {
        return playbackParams.getItemType().isLinearOtt();
    }

    /**
     * Mirror of resumePlayback. It pauses only when playback is marked active and then clears the
     * flag.
     */
    private void pausePlayback() {
        if (playerUi != null) {
            if (UmaApplicationBase.isPlaybackActive()) {
                playerUi.pausePlayback();
                UmaApplicationBase.setPlaybackActive(false);
            }
        }
    }

    @Override
    public void onStreamingPaused() {
        streamingPaused = true;
        UmaApplicationBase.setPlaybackActive(false);
    }

    @Override
    public void onStreamingResumed() {
        streamingPaused = false;
        UmaApplicationBase.setPlaybackActive(true);
    }

    /**
     * True for every type except VOD, local download and sideload files. For example, VOD_OTT and
     * LINEAR_OTT count as streaming and VOD does not.
     */
    static boolean isStreamingType(ItemType itemType) {
        return itemType != ItemType.VOD && itemType != ItemType.LOCAL_OTT_DOWNLOAD_FILE && itemType != ItemType.LOCAL_SIDELOAD_FILE;
    }

    /**
     * For an allowed linear OTT item that is playing, buffering is shown and then hidden. Every
     * other case shows end-of-content, and a paused allowed linear OTT item also hides loading.
     */
    @Override
    public void onPlaybackStarted() {
        if (playerUi != null) {
            if (shouldPromptNetwork() && !playerUi.isPlayerPaused()) {
                playerUi.showBuffering();
                playerUi.hideBuffering();
            } else {
                playerUi.showEndOfContent();
                if (shouldPromptNetwork() && playerUi.isPlayerPaused()) {
                    playerUi.hideLoading();
                }
            }
        }
        // Runs on every call, including when playerUi is null. It is one of the conditions for
        // writing the box position in onPlaybackInfo.
        playbackStarted = true;
    }

    @Override
    public void onPlaybackPaused() {
        if (shouldPromptNetwork() && !playerUi.isPlayerPaused()) {
            playerUi.hideBuffering();
        }
    }

    @Override
    public void onPlaybackStopped() {
        if (shouldPromptNetwork()) {
            playerUi.hideBuffering();
        }
    }

    /**
     * Nothing happens while the view is finishing. A challenge starts only when the rating's label
     * differs from the last one, and TextUtils.equals treats two nulls as equal.
     */
    @Override
    public void onRatingChanged(String rating) {
        if (!view.isFinishing()) {
            RestrictionSettings model = pinPresenter.model;
            String parentalRating = formatRating(rating, model);
            String ratingCdsId = model.getRatingLabel(rating);
            if (!TextUtils.equals(this.ratingCdsId, ratingCdsId)) {
                this.ratingCdsId = ratingCdsId;
                final String s = parentalRating;
                new StringBuilder("onRatingChanged Attempt Pin Challenge rating = ").append(parentalRating).append(", CDS_ID = ").append(ratingCdsId);
                // An enabled model first fetches the age restriction through pinChallenge.
                // Otherwise the viewing-restriction challenge runs at once with no age restriction
                // and no code.
                if (model.isEnabled()) {
                    pinChallenge(s, null);
                } else {
                    pinChallengeWithViewingRestriction(s, null, null);
                }
            }
        }
    }

    @Override
    public void onEventData(EventData event) {
        final String rating = event.programmeRating;
        // The status is marked active before the finishing check, so this happens even when no
        // challenge runs.
        this.playbackStatus.active = true;
        this.contentId = event.presentId;
        if (!view.isFinishing()) {
            // An invalid PIN time, a linear restart or already-watched content skips the challenge
            // and goes through onCancel, the same path as a cancelled challenge.
            if (!pinPresenter.isTimeValid() || contentRestriction.isLinearRestart() || watchedContentIds.contains(contentId)) {
                onCancel();
            } else {
                pinChallengeWithRating(formatRating(rating, pinPresenter.model));
            }
        }
    }

    /**
     * Only linear OTT items are handled. Example with exceedsDrift false: position 10000 and msec
     * 18000 differ by 8000, which is over 7000, so a live status reports playback finished.
     */
    @Override
    public void onPlaybackPosition(int msec) {
        if (isLinearOtt()) {
            if (!playbackStatus.active) {
                if (DriftChecker.exceedsDrift(msec, playbackStatus.duration)) {
                    playbackStatus.position = msec;
                }

                // position has drifted more than 7 seconds
                if ((msec - playbackStatus.position > 7000) && playbackStatus.live) {
                    playbackStatus.sourceParams.onPlaybackFinished();
                }
            }
            // Every linear OTT position is stored in duration, whether or not the status is
            // active.
            playbackStatus.duration = msec;
        }
    }

    @Override
    public void showTitle(String rating) {
        pinChallenge(rating, null);
    }

    /**
     * The restriction code is passed through to the viewing-restriction challenge. A cleared
     * rating shows the message as a prompt and pauses via stopPlayback only when a player UI
     * exists.
     */
    final void pinChallenge(final String rating, final String restrictionCode) {
        downloadManager.setCallback(new RatingCallback() {
            @Override
            public void onRatingSet(String ageRestriction) {
                pinChallengeWithViewingRestriction(rating, ageRestriction, restrictionCode);
            }

            @Override
            public void onRatingCleared(String message) {
                view.showError(message, true);
                if (playerUi != null) {
                    stopPlayback();
                }
            }

        });

    }

    /**
     * Challenge pin for rating.
     *
     * @param rating rating
     */
    final void pinChallengeWithRating(final String rating) {
        // In the lockout listener, lower is reported as tries left and upper as time to unblock. A
        // passing checkPin asks the PIN prompt to show; otherwise the challenge is cancelled.
        downloadManager.setListener(new RestrictionListener() {
            @Override
            public void onLockoutChanged(IntRange intRange) {
                new StringBuilder("tries left = ").append(intRange.lower).append(", timeToUnblock = ").append(intRange.upper);
                pinPresenter.onPinResult(intRange.lower, intRange.upper, false);
                if (downloadManager.checkPin(rating)) {
                    pinChallengeListener.requestPin(VideoPlaybackPresenter.this);
                } else {
                    onCancel();
                }
            }

            @Override
            public void onError(String message) {
                view.showError(message, false);
            }

        });

    }

    /**
     * A non-null rating is stored as the PIN value; otherwise the viewing-restriction code becomes
     * the setting value. The age restriction always becomes the rating code before the result is
     * reported.
     */
    final void pinChallengeWithViewingRestriction(final String rating, final String ageRestriction, final String viewingRestrictionCode) {
        new StringBuilder("pinChallengeWithViewingRestriction rating = ").append(rating).append(", ageRestriction = ").append(ageRestriction);
        downloadManager.setListener(new RestrictionListener() {
            @Override
            public void onLockoutChanged(IntRange intRange) {
                new StringBuilder("tries left = ").append(intRange.lower).append(", timeToUnblock = ").append(intRange.upper);
                if (rating != null) {
                    pinPresenter.model.setPin(rating);
                } else {
                    pinPresenter.setSettingValue(viewingRestrictionCode);
                }
                pinPresenter.model.setRatingCode(ageRestriction);
                pinPresenter.onPinResult(intRange.lower, intRange.upper, false);
                PinEntryPresenter presenter = pinPresenter;
                // Because the pin presenter's listener is this instance, unlocking runs
                // this.dismiss and then this.show. The second call snapshots the playback info and
                // pauses.
                if (presenter.isUnlocked()) {
                    presenter.resetPinEntry();
                    presenter.view.hidePinScreen();
                    presenter.listener.dismiss();
                    presenter.listener.show();
                } else {
                    presenter.listener.onCancel();
                }
            }

            @Override
            public void onError(String message) {
                view.showError(message, false);
            }

        });
    }

    /**
     * Unpauses the pin presenter and hides the PIN screen on every call made while the view is not
     * finishing. The restrictionShown guard lets view.onSuccess run only once until the flag is
     * reset.
     */
    @Override
    public void dismiss() {
        if (!view.isFinishing()) {
            pinPresenter.paused = false;
            playbackSession.hidePinScreen();
            if (!restrictionShown) {
                restrictionShown = true;
                if (isLinearOtt()) {
                    playerUi.hideBuffering();
                }
                view.onSuccess(playbackSession);
            }
        }
    }

    /**
     * Linear OTT items map the rating with getRatingFor; all other items use getStoredValue.
     */
    private String formatRating(final String rating, RestrictionSettings model) {
        String parentalRating;
        if (isLinearOtt()) {
            parentalRating = model.getRatingFor(rating);
        } else {
            parentalRating = model.getStoredValue(rating);
        }
        return parentalRating;
    }

    /**
     * Requests a rating for the message, with four outcomes. A dismissal installs a lockout
     * listener that reports with the final flag true. A PIN entry shows the error and restarts
     * entry. A confirmation releases the session. A cancellation cancels and pauses the pin
     * presenter.
     */
    @Override
    public void showMessage(final String message) {
        downloadManager.requestRating(message, new PinRequestCallback() {
            @Override
            public void onDismissed() {
                final VideoPlaybackPresenter presenter = VideoPlaybackPresenter.this;
                presenter.downloadManager.setListener(new RestrictionListener() {
                    @Override
                    public void onLockoutChanged(IntRange intRange) {
                        presenter.pinPresenter.onPinResult(intRange.lower, intRange.upper, true);
                    }

                    @Override
                    public void onError(String message) {
                        presenter.view.showError(message, false);
                    }
                });
            }

            @Override
            public void onPinEntered(String message) {
                view.showError(message, false);
                pinPresenter.resetPinEntry();
                pinPresenter.scheduleRefresh();
            }

            @Override
            public void onConfirmed(String message) {
                view.showError(message, true);
                releaseSession();
            }

            @Override
            public void onCancelled() {
                // Clearing the flag lets a later dismiss reach view.onSuccess again. Recording the
                // unlock time from the pin presenter's own clock marks when its entry was paused.
                restrictionShown = false;
                PinEntryPresenter presenter = pinPresenter;
                presenter.listener.onCancel();
                presenter.paused = true;
                presenter.unlockTime = presenter.clock.now();
            }
        });
    }

    @Override
    public void onCancel() {
        // Empty or null ids, linear restarts and ids already listed are not recorded. Once
        // recorded, later event data for the same content skips the challenge.
        if (contentId != null && !contentId.isEmpty() && !contentRestriction.isLinearRestart() && !watchedContentIds.contains(contentId)) {
            watchedContentIds.add(contentId);
        }
        releaseSession();
        // Linear OTT items show a playback error, hide audio and subtitles, and show loading.
        // Other items resume when they are not a streaming type or playback is marked inactive.
        if (isLinearOtt()) {
            playerUi.hideLoading();
            playerUi.showPlaybackError();
            playerUi.setAudioSubtitlesVisible(false);
            playerUi.showLoading();
        } else if (!isStreamingType(playbackParams.getItemType()) || !UmaApplicationBase.isPlaybackActive()) {
            resumePlayback();
        }
    }

    @Override
    public void show() {
        // An offset of 0 leaves the previous snapshot in place, so a later report after
        // playbackEnded still uses the last non-zero position.
        if (playerUi != null) {
            final PlaybackInfo playerUiInfo = playerUi.getPlaybackInfo();
            if (playerUiInfo.offset > 0) {
                lastPlaybackInfo = playerUiInfo;
            }
            stopPlayback();
        }
    }

    /**
     * Unlike pausePlayback, this pauses without checking the global flag or playerUi. Both callers
     * check playerUi first.
     */
    final void stopPlayback() {
        playerUi.pausePlayback();
        UmaApplicationBase.setPlaybackActive(false);
    }

    /**
     * Setting playbackEnded switches onPlaybackInfo to the last snapshot taken by show().
     */
    @Override
    public void onSuccess() {
        playbackEnded = true;
        view.onFinished();
    }

    @Override
    public void onFailure() {
        restrictionShown = false;
    }

    final void releaseSession() {
        // The input is cleared only when the view exists and isInputEmpty returns true.
        if (playbackSession != null && playbackSession.isInputEmpty()) {
            playbackSession.clearInput();
        }
    }

    @Override
    public void onPlaybackInfo(PlaybackInfo info) {
        // Linear players are ignored completely; no event is posted for them.
        if (!info.player.isLinear()) {

            // After the end this can be null if show() never saw a positive offset. Then nothing
            // is saved, but the event is still posted with null.
            PlaybackInfo playbackInfo = playbackEnded ? lastPlaybackInfo : info;

            if (playbackInfo != null) {
                if (playbackInfo.player == ItemType.LOCAL_SIDELOAD_FILE || playbackInfo.player == ItemType.LOCAL_OTT_DOWNLOAD_FILE) {
                    SideloadManager.updateSideloadFromPlaybackObject(context, playbackInfo);
                } else if (playbackInfo.player == ItemType.VOD_OTT) {
                    // The arguments map in order to the listener's parameters: name as session id,
                    // offset as position, the current time in millis, live as isLinear, and
                    // startTime as the title duration.
                    progressReporter.saveProgress(playbackInfo.name, playbackInfo.offset, clock.now().getTimeInMillis(), playbackInfo.live, playbackInfo.startTime);
                }
                // only record the box playback position for non linear item types
                else if (playbackInfo.player != ItemType.LINEAR && !playbackInfo.player.isLinearOtt()) {
                    // The offset and id are copied into finals because the anonymous command and
                    // callback use them later, after this method has returned.
                    final long offset = playbackInfo.offset;

                    // A box write needs playback to have started and restart to be allowed.
                    // Example: offset 0 on a non-live item writes nothing, while offset 0 on a
                    // live item still writes.
                    if (playbackStarted && restartAllowed && ((playbackInfo.offset != 0) || (playbackInfo.live))) {
                        final String id = playbackInfo.id;

                        BaseBoxCommand command = new BaseBoxCommand() {
                            @Override
                            public void runBoxCommand(EthanBoxSession ethanBoxSession, Context context) {
                                ASClient client = ethanBoxSession.getClient();
                                String secondsString = Long.toString(offset);
                                new StringBuilder("Writing lastPlayedPos ").append(secondsString).append(" seconds for item ").append(id);
                                // The write is asynchronous. A non-successful response code has no
                                // effect, and only a transport failure is logged through
                                // ErrorLogger.
                                client.setLastPlayedPosition(id, secondsString).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (!response.isSuccessful()) {
                                            new StringBuilder("lastPlayedPos write fail: ").append(response.code());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        ErrorLogger.logError(new CallFailedException(call, t));
                                    }

                                });
                            }

                        };
                        // The command runs when the application supplies a box session; this
                        // method does not wait for it.
                        UmaApplicationBase.getInstance().onCommandReady(command);
                    }
                }
            }
            // Posted for every non-linear info, whichever branch above ran.
            UmaApplicationBase.postEvent(new PlayerUiEvent(playbackInfo));
        }

    }

    /**
     * The session id is a fixed string resource, so it is the same for every playback.
     */
    @Override
    public String getSessionId() {
        return context.getString(R.string.ommniture_video_player);
    }


    @Override
    public void onPromptShown() {
        playerUi.hideBuffering();
    }

    /**
     * PIN permission takes the same path as a successful restriction check.
     */
    @Override
    public void onAllowed() {
        dismiss();
    }

    /**
     * Buffering is hidden and the failure is reported to the view only while the view is not
     * finishing.
     */
    @Override
    public void onDenied() {
        if (!view.isFinishing()) {
            playerUi.hideBuffering();
            view.onFailure(playbackSession);
        }
    }
}
