package com.welravel.uma.app.video.playerui;

import android.view.View;

/**
 * The clicked view is ignored, and the long click is not consumed.
 */
final class LongClickHandler
    implements android.view.View.OnLongClickListener {

    private final VideoPlayerFragment owner;

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }

    LongClickHandler(VideoPlayerFragment videoplayerfragment) {
        owner = videoplayerfragment;
    }
}
