/*
 * Drives ControlsStateMachine through sequences of states and checks the exact, ordered listener
 * calls that each transition makes. A dynamic proxy implements ControlsListener and records every
 * call as text, and the machine gets a Handler on the main looper, which Robolectric holds paused
 * until the test advances it. The machine is shared across the steps of a test, so each assertion
 * depends on the states entered before it.
 */
package com.welravel.uma.app.video.playerui.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player controls' states: what the overlay, the play button, the auto-hide timer and the
 * immersive (full screen) mode do as playback loads, buffers and the user shows or hides them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControlsStateMachineTest {

    /**
     * Shared by the proxy and the tests. after() clears it before each transition, but calls made
     * when the looper is advanced land here with no clear, so the delayed call after hiding is
     * read from this list directly.
     */
    private final List<String> calls = new ArrayList<>();
    private final ControlsStateMachine machine = new ControlsStateMachine(
            (ControlsStateMachine.ControlsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ControlsStateMachine.ControlsListener.class},
                    (proxy, method, args) -> {
                        // Gives "setOverlayVisible[false]" for a call with one boolean argument
                        // and a bare "cancelAutoHide" for a call with none, because args is null
                        // when a method takes no arguments.
                        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return null;
                    }),
            new Handler(Looper.getMainLooper()));

    /**
     * Returns only the calls made synchronously by this one transition. The copy keeps the result
     * from changing when later calls append to the shared list.
     */
    private List<String> after(ControlsState state) {
        calls.clear();
        machine.transitionTo(state);
        return new ArrayList<>(calls);
    }

    @Test
    public void loadingShowingAndHidingDriveOverlayTimerAndImmersiveMode() {
        assertEquals(Arrays.asList("setOverlayVisible[false]", "cancelAutoHide"), after(ControlsState.START));
        assertEquals(Arrays.asList("setPlaying[true]", "setBottomControlsVisible[false]", "cancelAutoHide"),
                after(ControlsState.LOADING));
        assertEquals(Arrays.asList("setPlaying[false]", "setOverlayVisible[true]", "setBottomControlsVisible[true]",
                "scheduleAutoHide"), after(ControlsState.LOADED));
        assertEquals(Arrays.asList("setOverlayVisible[false]", "cancelAutoHide"), after(ControlsState.HIDE));
        // A repeated state does nothing; immersive mode ends half a second after hiding.
        assertEquals(Arrays.asList(), after(ControlsState.HIDE));
        // Posted delayed work runs only when the test moves the paused looper's clock; 500 ms is
        // enough for the task posted by the first HIDE to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("setBuffering[false]"), calls);

        // SHOW from the hidden state gives the same calls as LOADED, then setBuffering[true],
        // which reverses what the delayed task reported.
        assertEquals(Arrays.asList("setPlaying[false]", "setOverlayVisible[true]", "setBottomControlsVisible[true]",
                "scheduleAutoHide", "setBuffering[true]"), after(ControlsState.SHOW));
    }

    @Test
    public void watchNextAndLockingKeepTheControlsAway() {
        // Entered without after(), so the calls this transition makes are not checked; only what
        // follows it is.
        machine.transitionTo(ControlsState.SHOWING_WATCH_NEXT);
        // While watch next shows, the controls do not come back; leaving it lands in HIDE.
        assertEquals(Arrays.asList(), after(ControlsState.SHOW));
        assertEquals(Arrays.asList(), after(ControlsState.HIDING_WATCH_NEXT));
        // HIDE after HIDING_WATCH_NEXT makes no calls, which shows the machine was already in
        // HIDE.
        assertEquals(Arrays.asList(), after(ControlsState.HIDE));

        // The field is set directly. With it set, SHOW only reports setBuffering[true] and leaves
        // the overlay, play button and auto-hide timer untouched.
        machine.locked = true;
        assertEquals(Arrays.asList("setBuffering[true]"), after(ControlsState.SHOW));
    }
}
