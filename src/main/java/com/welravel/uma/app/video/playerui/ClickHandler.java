/*
 * Forwards every click from the view it listens to into the owning VideoPlayerFragment's
 * toggleControls, ignoring which view was clicked.
 */
package com.welravel.uma.app.video.playerui;

import android.view.View;

final class ClickHandler
    implements android.view.View.OnClickListener {

    private final VideoPlayerFragment owner;

    @Override
    public final void onClick(View view) {
        owner.toggleControls();
    }

    ClickHandler(VideoPlayerFragment videoplayerfragment) {
        owner = videoplayerfragment;
    }
}
