/*
 * Describes one navigation step: the target screen, back stack size, animation flag and direction.
 * root is derived once at construction.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.tvguide.TvGuideGenreListNavigation;

public final class NavigationEvent {

    public int backStackSize;
    public boolean animated;
    public boolean root;
    public NavigationDirection direction;
    public NavMenu screen;

    public NavigationEvent(final NavMenu screen, final int backStackSize, final boolean animated, final NavigationDirection direction) {
        this.backStackSize = backStackSize;
        this.animated = animated;
        this.screen = screen;
        // root is true for a one-entry back stack or for any TvGuideGenreListNavigation screen, so
        // a size of 3 on a genre list is still root. Reassigning backStackSize or screen later
        // doesn't recompute it.
        this.root = backStackSize == 1 || screen instanceof TvGuideGenreListNavigation;
        this.direction = direction;
    }

    public final boolean isPushed() {
        // direction must be non-null, or this throws NullPointerException.
        return direction.equals(NavigationDirection.PUSHED);
    }

    public enum NavigationDirection {PUSHED, POPPED}
}
