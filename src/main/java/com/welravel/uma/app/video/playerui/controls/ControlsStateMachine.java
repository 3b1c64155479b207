/*
 * Tracks the current ControlsState and, on each change, calls a fixed sequence of listener
 * callbacks for the new state. The transition table built in the constructor only classifies a
 * move as valid or not, and every move is applied either way. While SHOWING_WATCH_NEXT is current,
 * the state stays put: buffering inputs still reach the listener, and only HIDING_WATCH_NEXT
 * leaves, moving to HIDE. A delayed runnable that calls setBuffering(false) is kept in
 * hideRunnable, and each new schedule or show cancels the previous one first.
 */
package com.welravel.uma.app.video.playerui.controls;

import android.os.Handler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State machine that drives the visibility of the video controls through a
 * {@link ControlsListener}.
 */
public final class ControlsStateMachine {

    /**
     * Receives the UI changes made by the {@link ControlsStateMachine}.
     */
    public interface ControlsListener {
        void setPlaying(boolean playing);
        void scheduleAutoHide();
        void cancelAutoHide();
        void setOverlayVisible(boolean visible);
        void setBuffering(boolean inBuffer);
        void setBottomControlsVisible(boolean visible);
    }

    final ControlsListener listener;
    private final TransitionTable<ControlsState> transitions;
    /**
     * Null until the first transition; that first move always counts as valid.
     */
    private ControlsState state;
    private Handler handler;
    /**
     * When true, the cancelAutoHide helper does nothing, so LOADED, BUFFERING_END and SHOW leave
     * the overlay and the listener's timer untouched. SHOW still runs showWatchNext.
     */
    public boolean locked;

    private Runnable hideRunnable;
    public ControlsStateMachine(ControlsListener listener, Handler handler) {
        this.listener = listener;

        // SHOWING_WATCH_NEXT and HIDING_WATCH_NEXT have no rows, and LOADED lists no SHOW, so, for
        // example, LOADED then SHOW is classed invalid but is still applied.
        Map<ControlsState, List<ControlsState>> transitions = new HashMap<>();
        transitions.put(ControlsState.START, Collections.singletonList(ControlsState.LOADING));
        transitions.put(ControlsState.LOADING, Collections.singletonList(ControlsState.LOADED));
        transitions.put(ControlsState.LOADED, Arrays.asList(ControlsState.BUFFERING_START, ControlsState.HIDE));
        transitions.put(ControlsState.BUFFERING_START, Collections.singletonList(ControlsState.BUFFERING_END));
        transitions.put(ControlsState.BUFFERING_END, Arrays.asList(ControlsState.SHOW, ControlsState.SHOWING_WATCH_NEXT, ControlsState.HIDE));
        transitions.put(ControlsState.SHOW, Arrays.asList(ControlsState.BUFFERING_START, ControlsState.SHOW, ControlsState.SHOWING_WATCH_NEXT, ControlsState.HIDE));
        transitions.put(ControlsState.HIDE, Arrays.asList(ControlsState.BUFFERING_START, ControlsState.SHOW, ControlsState.SHOWING_WATCH_NEXT));

        this.transitions = new TransitionTable<>(transitions);

        this.handler = handler;
    }

    /**
     * Moves to the given state and updates the listener. Transitions missing from the table are
     * still applied. While the watch next screen is showing, only buffering changes and
     * {@link ControlsState#HIDING_WATCH_NEXT} are acted on.
     *
     * @param newState to transition to.
     */
    public final void transitionTo(ControlsState newState) {
        // A repeat of the current state is ignored entirely, so the listener never sees the same
        // state's callbacks twice in a row.
        if (state == null || !state.equals(newState)) {
            // Example: from SHOWING_WATCH_NEXT, a SHOW request changes nothing. BUFFERING_START
            // runs the scheduleAutoHide helper, and the state stays SHOWING_WATCH_NEXT.
            if (ControlsState.SHOWING_WATCH_NEXT.equals(state)) {
                switch (newState) {
                    case BUFFERING_START:
                        scheduleAutoHide();
                        break;
                    case BUFFERING_END:
                        listener.setPlaying(false);
                        break;
                    case HIDING_WATCH_NEXT:
                        scheduleHideWatchNext();
                        // The state is set straight to HIDE without running hideImmediately. A
                        // following HIDE request is then a repeat and is ignored.
                        state = ControlsState.HIDE;
                        break;
                    default:
                        new StringBuilder("isShowingWatchNext - passing through controls state: ").append(newState);
                        break;
                }
            } else {
                // HashMap.containsKey(null) is false, so before the first move transitionValid is
                // false and only the null check decides the branch.
                final boolean transitionValid = transitions.transitions.containsKey(state) && transitions.transitions.get(state).contains(newState);
                if (state != null && !transitionValid) {
                    new StringBuilder("Switching to an invalid state: ").append(state).append(" => ").append(newState);
                } else {
                    new StringBuilder("Switching to a valid state: ").append(newState);
                }
                state = newState;

                // HIDING_WATCH_NEXT reached outside watch next mode lands in default: it becomes
                // the state but no callbacks run.
                switch (state) {
                    case LOADING:

                        scheduleAutoHide();
                        break;
                    case LOADED:
                        cancelAutoHide();
                        break;
                    case BUFFERING_START:
                        scheduleAutoHide();
                        break;
                    case BUFFERING_END:
                        cancelAutoHide();
                        break;
                    case SHOW:
                        cancelAutoHide();
                        showWatchNext();
                        break;
                    case START:
                        hideImmediately();
                        break;
                    case HIDE:
                        hideImmediately();
                        // Unlike START, HIDE also posts the delayed setBuffering(false).
                        scheduleHideWatchNext();
                        break;
                    case SHOWING_WATCH_NEXT:
                        hideImmediately();
                        showWatchNext();
                        break;
                    default:
                        new StringBuilder("Unrecognised controls state: ").append(newState);
                        break;
                }
            }
        }
    }

    /**
     * No locked check here. With ControlsEventHandler as the listener, this shows the player
     * control views, makes play/pause invisible and removes any pending five-second hide.
     */
    private void scheduleAutoHide() {
        listener.setPlaying(true);
        listener.setBottomControlsVisible(false);
        listener.cancelAutoHide();
    }

    /**
     * With ControlsEventHandler, this hides the player control views, shows the overlay and
     * play/pause, and restarts the five-second hide.
     */
    private void cancelAutoHide() {
        if (!locked) {
            listener.setPlaying(false);
            listener.setOverlayVisible(true);
            listener.setBottomControlsVisible(true);
            listener.scheduleAutoHide();
        }
    }

    /**
     * Not guarded by locked, so hiding always happens.
     */
    private void hideImmediately() {
        listener.setOverlayVisible(false);
        listener.cancelAutoHide();
    }

    /**
     * The pending setBuffering(false) is cancelled first, so a late runnable cannot undo the
     * setBuffering(true) below.
     */
    private void showWatchNext() {
        cancelScheduledHide();
        listener.setBuffering(true);
    }

    private void scheduleHideWatchNext() {
        cancelScheduledHide();
        // A new instance each call; 500 ms later it runs on the handler's thread unless
        // cancelScheduledHide removes it first.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                listener.setBuffering(false);
            }
        };
        handler.postDelayed(hideRunnable, 500L);
    }

    private void cancelScheduledHide() {
        // Setting the field to null makes a second call do nothing, and it means removeCallbacks
        // is only ever called with the instance that was posted.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }
}
