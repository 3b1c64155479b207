/*
 * A Step whose execute returns null and whose publish and attach do nothing, so it keeps no state
 * between calls.
 */
package com.welravel.uma.app.di.settings2;

import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.Step;

/**
 * A {@link Step} whose callbacks do nothing.
 */
final class NoOpTerritoryStep implements Step {
    /**
     * Always returns null. Same no-op behaviour as NoOpSubtitleStep.
     */
    @Override
    public Object execute(Option input) {
        return null;
    }

    /**
     * There is no state to publish, so this returns at once.
     */
    @Override
    public void publish() {

    }

    @Override
    public void attach(Object callbacks) {

    }
}
