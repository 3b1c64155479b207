/*
 * Moves player notifications onto the thread of the given Handler and forwards them to a
 * PlayerEventNotifier. Each notify method either posts a Runnable (an inline one or one of this
 * package's task classes) or, in the case of notifyError and dispatchState, calls the listener
 * directly. The posted tasks call back into dispatchState and the listener field. Some methods
 * check released and the listener count before posting, some check inside the posted code, and
 * some post unconditionally and leave any check to the task. Runnables posted to one handler run
 * in posting order, and the multi-step notifications rely on that.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import android.os.Handler;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.common.exception.InvalidParameterException;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;
import com.sky.playerframework.player.coreplayer.common.player.PlayerRect;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

import java.util.List;

/**
 * This class is responsible for running {@link PlayerEventNotifier} methods on the UI thread.
 */
public final class UiThreadNotifier {
    /**
     * The task classes read this field directly; its size() is the count that the guards test.
     */
    public PlayerEventNotifier  listener;
    public Handler              handler;
    /**
     * Once this is true, the guarded methods and dispatchState stop reaching the listener; nothing
     * in this class sets it.
     */
    public boolean              released = false;

    public UiThreadNotifier(final PlayerEventNotifier listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public final void notifyPlaybackEnded(final int position) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // The check runs when the task executes, not when it is posted, so a release in
                // between still suppresses both callbacks.
                if (released || listener.size() <= 0) {
                    return;
                }
                // COMPLETE goes out before the content-ended callback, so listeners see the state
                // change first.
                listener.onPlaybackStateChanged(PlaybackState.COMPLETE);
                listener.onContentEnded(position);
            }
        });
    }

    public final void notifyPlaybackState(final PlaybackState state) {
        // This check happens at posting time; dispatchState checks again when the task runs.
        if (released || listener.size() <= 0) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                dispatchState(state);
                // Only STOPPED, PAUSED and CLOSED get an extra callback; every other state gets
                // onPlaybackStateChanged alone.
                switch (state) {
                    case STOPPED : listener.onStopped(); break;
                    case PAUSED  : listener.onPlayerPaused(); break;
                    case CLOSED  : listener.onComplete(); break;
                    default: break;
                }
            }
        });
    }

    public final void notifyBufferUpdate(final int bufferStart,
                                         final int bufferEnd,
                                         final int currentPosition,
                                         final int progressInPercent) {
        boolean listenerStatus = (!released && listener.size() > 0);
        if(!listenerStatus){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The four values travel in a PlayerRect: left and right hold the buffer
                    // range, top holds the current position and bottom holds the percentage.
                    PlayerRect.Builder builder = new PlayerRect.Builder((byte) 0);
                    builder.left = bufferStart;
                    builder.right = bufferEnd;
                    builder.top = currentPosition;
                    builder.bottom = progressInPercent;
                    String error;
                    // The checks run in order and the first failure wins: start 10, end 5 and
                    // percent 150 reports only bufferEnd < bufferStart.
                    if (builder.right < builder.left) {
                        error = "bufferEnd < bufferStart";
                    } else if (builder.bottom < 0) {
                        error = "bufferPercent < 0";
                    } else if (builder.bottom > 100) {
                        error = "bufferPercent > 100";
                    } else {
                        error = "";
                    }
                    // An invalid update throws here and is caught below and printed, so
                    // onBufferUpdate is not called for it.
                    if (!error.isEmpty()) {
                        String prefix = PlayerRect.Builder.class.getSimpleName() + ": Invalid parameter: ";
                        throw new InvalidParameterException(prefix + error);
                    }
                    listener.onBufferUpdate(new PlayerRect(builder, (byte) 0));
                } catch (Throwable fatal) {
                    fatal.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards the mute flag through onMuteChanged.
     */
    public final void notifyMuted(final boolean isAudioMuted) {
        // This is the same guard as post(), written out; the callback itself is wrapped so that a
        // Throwable from the listener is only printed.
        boolean listenerStatus = (!released && listener.size() > 0);
        if(!listenerStatus){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    listener.onMuteChanged(isAudioMuted);
                } catch (Throwable fatal) {
                    fatal.printStackTrace();
                }
            }
        });
    }

    /**
     * The posted tasks call this on the handler's thread; it calls the listener directly, without
     * posting.
     */
    public final void dispatchState(PlaybackState state) {
        if (!released && listener.size()> 0) {
            listener.onPlaybackStateChanged(state);
        }
    }

    /**
     * Calls onPlaybackError directly on the calling thread instead of posting.
     */
    public final void notifyError(PlaybackError errorCode, int errorExtra) {
        if (!released && listener.size() > 0) {
            listener.onPlaybackError(errorCode, errorExtra);
        }
    }

    /**
     * Prepared: OPENED, then the player info (duration, bitrate, video size, bitrates) and the
     * change from the previous params to the new ones.
     */
    public final void notifyPrepared(final PlaybackParams oldParams, final PlaybackParams newParams, final int duration,
                                     final int bitrate, final Dimensions videoSize, final List<Integer> bitrates) {
        // The argument order differs from the task's: newParams becomes the task's params and
        // oldParams its extraParams, which OpenedTask passes to onParamsChanged as old then new.
        handler.post(new OpenedTask(this, newParams, duration, bitrate, videoSize, bitrates, oldParams));
    }

    /** Playback has started: PLAYING, and onPlaybackStarted, which the controls and the player screen take as the start. */
    public final void notifyPlaying() {
        handler.post(new PlaybackStartedTask(this));
    }

    /** A resume: PLAYING again, then onPlayerResumed. */
    public final void notifyAsyncCommandComplete() {
        // PlayingTask is posted without a check; onPlayerResumed goes through post(), so it is
        // queued after PLAYING only while not released and with a listener registered.
        handler.post(new PlayingTask(this));
        post(new Runnable() {
            @Override
            public final void run() {
                listener.onPlayerResumed();
            }
        });
    }

    public final void notifyBufferingEnd(final boolean paused) {
        handler.post(new BufferingEndTask(this, paused));
    }

    /**
     * The tasks posted from here through the bitrate method are queued without a check; each task
     * applies its own checks, if it has any, when it runs.
     */
    public final void notifyEventData(final EventData eventData) {
        handler.post(new EventDataTask(this, eventData));
    }

    public final void notifyTimedMetaData(final TimedMetaData timedMetaData) {
        handler.post(new TimedMetaDataTask(this, timedMetaData));
    }

    public final void notifyListenersOfCurrentTimeUpdateOnUiThread(final int position) {
        handler.post(new ProgressTask(this, position));
    }

    public final void notifyListenersOfBitrateChangedOnUiThread(final int bitrate) {
        handler.post(new BitrateTask(this, bitrate));
    }

    /**
     * A locked signal is reported as a resume and an unlocked one as a pause, both through the
     * guarded post().
     */
    public final void notifySignalLocked() {
        post(new Runnable() {
            @Override
            public final void run() {
                listener.onPlayerResumed();
            }
        });
    }

    public final void notifySignalUnlocked() {
        post(new Runnable() {
            @Override
            public final void run() {
                listener.onPlayerPaused();
            }
        });
    }

    /** Reported instead of an error when playback failed at a position inside an event. */
    public final void notifyEventRelativePosition(final int eventRelativePosition) {
        // The position reaches the listener through onDuration.
        post(new Runnable() {
            @Override
            public final void run() {
                listener.onDuration(eventRelativePosition);
            }
        });
    }

    /** Sent while failover suppresses the other notifications, so it does not check released. */
    public final void notifyFailoverUrl(final String failoverUrl) {
        // This method also skips the listener-count check, so it is queued even when the listener
        // has no entries.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                listener.onFailoverUrl(failoverUrl);
            }
        });
    }

    /**
     * The guard applies at posting time only: a Runnable queued before released is set still runs.
     */
    private void post(Runnable notification) {
        if (!released && listener.size() > 0) {
            handler.post(notification);
        }
    }
}
