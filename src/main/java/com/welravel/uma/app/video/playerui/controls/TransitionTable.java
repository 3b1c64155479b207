package com.welravel.uma.app.video.playerui.controls;

import java.util.List;
import java.util.Map;

/**
 * Table of the allowed transitions of the {@link ControlsStateMachine}: each state maps to the
 * states it may move to next.
 */
public final class TransitionTable<S> {
    /**
     * Read directly by ControlsStateMachine; a state with no entry has no allowed transitions.
     */
    final Map<S, List<S>> transitions;

    public TransitionTable(Map<S, List<S>> transitions) {
        this.transitions = transitions;
    }
}
