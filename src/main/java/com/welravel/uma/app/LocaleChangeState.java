package com.welravel.uma.app;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton class to hold the state of whether locale has been changed
 * This can be injected from multiple activities
 */
@Singleton
public final class LocaleChangeState {
    /**
     * true, if locale has been changed, false otherwise
     */
    boolean localeChanged;

    /**
     * Constructor for the locale change state singleton
     */
    @Inject
    public LocaleChangeState() {
    }
}
