/*
 * Runs one DRM playback at a time and turns the DRM session's callbacks into listener events.
 * playVideo stores the params; protected content registers this object as the session's error
 * listener and sets drmPending, and onMessage later passes the URL to the InitDrmListener. Error
 * and warning callbacks clear drmPending and post listener calls onto the given Handler, unless
 * suppressErrors is set or no listener is attached. Warnings and secure-session errors also drop
 * the params. release does nothing without params; otherwise it clears them and stops the session.
 */
package com.sky.playerframework.player.coreplayer.common.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmErrorListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmPlayer;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;
import com.sky.playerframework.player.coreplayer.drm.DrmPlaybackController;

/**
 * Handles DRM playback operations
 */
public final class DrmPlaybackManager implements DrmErrorListener {
    private Context context;
    public Handler handler;
    public final DrmPlayer drmSession;
    public PlayerListener listener;
    public InitDrmListener initDrmListener;

    public boolean suppressErrors;
    public boolean drmPending;
    public boolean playbackStarted;
    public PlaybackParams playbackParams;

    /**
     * The session is created only here and is reused by every later playVideo call, so release
     * stops it rather than replacing it.
     */
    public DrmPlaybackManager(Context context, Handler handler) {
        new DrmFactory();
        drmSession = new DrmPlaybackController(context);
        this.context = context;
        this.handler = handler;
        drmPending = false;
        suppressErrors = false;
    }

    public final void release() {
        if (null != playbackParams) {

            drmPending = false;

            // For protected content the session's prepare is called before stop; other content
            // only stops.
            if (playbackParams.isDrmProtected()) {
                drmSession.prepare();
            } else {
                drmPending = false;
            }
            // Params are cleared before stop, so a DrmPlayStartedRunnable that runs afterwards
            // does nothing.
            playbackParams = null;
            drmSession.stop();
        }
    }

    /**
     * Protected content gets its URL from the DRM session, which reports it through onMessage;
     * other content plays from its own URL at once.
     */
    public final void playVideo(final PlaybackParams params, final InitDrmListener urlListener) {
        // Params are stored before the branch, so release and DrmPlayStartedRunnable see them for
        // both protected and plain content.
        playbackParams = params;
        if (params.isDrmProtected()) {
            // drmPending and the listener are set before the session receives the params, so a
            // callback from the session finds them in place; onMessage forwards the URL only while
            // drmPending is set.
            drmPending = true;
            initDrmListener = urlListener;
            drmSession.setErrorListener(this);
            drmSession.setPlaybackParams(params);
        } else {
            // Plain content completes at once; the listener is not stored and drmPending is left
            // as it was.
            urlListener.onInitDRMComplete(params.getUrl());
        }
    }

    /**
     * The position inside the current event that the DRM session reports for a stopped stream; 0
     * when it reports none.
     */
    public final int getEventRelativePosition() {
        return drmSession.getState();
    }

    private void showDRMPlaybackError(final DrmError playbackDrmError, final int thirdPartyErrorCode) {
        new StringBuilder("showDRMPlaybackError() called with: playbackDrmError = [").append(playbackDrmError)
                .append("], thirdPartyErrorCode = [").append(thirdPartyErrorCode).append("]");

        // When errors are suppressed or no listener is attached, the error is dropped rather than
        // queued; otherwise the listener call runs on the handler's thread.
        if (!suppressErrors && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDrmError(playbackDrmError, thirdPartyErrorCode);
                }
            });
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    ////  DrmErrorListener  ////

    @Override
    public final void onMessage(final String url) {
        new StringBuilder("onDrmPlayStarted() called with: url = [").append(url).append("]");
        // playbackStarted is set on every message, but the URL is forwarded only while a start is
        // pending, and the listener is then cleared so a repeated message cannot complete it
        // twice.
        playbackStarted = true;
        if (drmPending) {
            drmPending = false;
            initDrmListener.onInitDRMComplete(url);
            initDrmListener = null;
        }
    }

    @Override
    public final void onReset() {
        // This abandons the pending start only; the params and the stored listener remain, and a
        // later onMessage will not forward its URL.
        drmPending = false;
    }

    @Override
    public final void onError(final DrmError playbackDrmError, final int thirdPartyErrorCode) {
        new StringBuilder("onDrmPlayError() called with: playbackDrmError = [").append(playbackDrmError)
                .append("], thirdPartyErrorCode = [").append(thirdPartyErrorCode).append("]");
        // drmPending is cleared before the error is reported, so a message that arrives later no
        // longer completes the start; unlike a warning, the params are kept.
        drmPending = false;
        showDRMPlaybackError(playbackDrmError, thirdPartyErrorCode);
    }

    @Override
    public final void onWarning(final DrmError drmError, final int thirdPartyErrorCode) {
        new StringBuilder("onDrmGeneralError() called with: drmError = [").append(drmError)
                .append("], thirdPartyErrorCode = [").append(thirdPartyErrorCode).append("]");
        drmPending = false;
        showDRMPlaybackError(drmError, thirdPartyErrorCode);
        // With the params gone, a following release skips prepare and stop, and
        // DrmPlayStartedRunnable has nothing to send.
        playbackParams = null;
    }

    @Override
    public final void onSecureSessionError(final SecureSessionError secureSessionError, final int thirdPartyErrorCode) {
        new StringBuilder("onDrmSecureSessionError() called with: secureSessionError = [").append(secureSessionError)
                .append("], thirdPartyErrorCode = [").append(thirdPartyErrorCode).append("]");
        drmPending = false;
        showDRMSecureSessionError(secureSessionError, thirdPartyErrorCode);
        playbackParams = null;
    }

    @Override
    public final void onDebugMessage(final String rating) {
        // The rating goes to onPlaybackRating whatever suppressErrors says; only a missing
        // listener stops it.
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder("onPlaybackRating() called with: rating = [").append(rating).append("]");
                    listener.onPlaybackRating(rating);
                }
            });
        }
    }

    private void showDRMSecureSessionError(final SecureSessionError secureSessionError,
                                           final int thirdPartyErrorCode) {
        new StringBuilder("showDRMSecureSessionError() called with: secureSessionError = [").append(secureSessionError)
                .append("], thirdPartyErrorCode = [").append(thirdPartyErrorCode).append("]");

        if (!suppressErrors && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSecureSessionError(secureSessionError, thirdPartyErrorCode);
                }
            });
        }
    }

    /**
     * Notified once a pending DRM initialisation has started playback.
     */
    public interface InitDrmListener {
        /**
         * Receives the URL to play: for protected content through onMessage, for plain content
         * directly from playVideo.
         */
        void onInitDRMComplete(String url);
    }
}
