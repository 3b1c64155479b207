/*
 * Wraps the NavMenu screen that an event refers to.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.navigation.NavMenu;

public final class ScreenEvent {

    public final NavMenu screen;

    public ScreenEvent(final NavMenu screen) {
        this.screen = screen;
    }

}
