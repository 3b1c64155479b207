/*
 * A single shared click listener that does nothing, so a view can be made clickable without any
 * action.
 */
package com.welravel.uma.app.homepage.rail;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    static final View.OnClickListener NO_OP = new NoOpClickListener();

    private NoOpClickListener() {
        // no-op
    }

    @Override
    public final void onClick(final View ignore) {
        // Nothing to do here
    }
}
