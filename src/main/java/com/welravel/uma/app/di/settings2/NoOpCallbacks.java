package com.welravel.uma.app.di.settings2;

/**
 * Holder for the no-op Step implementations, which stand beside it as NoOpSubtitleStep,
 * NoOpLanguageStep and NoOpTerritoryStep.
 */
public final class NoOpCallbacks {
}
