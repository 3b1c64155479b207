package com.welravel.uma.app.buttons.factory;

/**
 * Listener implementation that does nothing
 */
public final class NoOpUmaButtonListener implements UmaButtonListener {
}
