package com.welravel.uma.app.navigation;

/**
 * A listener that can respond to the back press of fragments.
 */
public interface BackPressListener {

    /**
     * Tells this listener that the back key has been pressed.
     *
     * @return true if the back key press has been handled
     */
    boolean onBackPressed();
}
