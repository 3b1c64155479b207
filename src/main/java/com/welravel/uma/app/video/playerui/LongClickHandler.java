package com.welravel.uma.app.video.playerui;

import android.view.View;

/**
 * The clicked view is ignored. The result of VideoPlayerFragment.access$4500 decides whether the
 * long click is consumed.
 */
final class LongClickHandler
    implements android.view.View.OnLongClickListener {

    private final VideoPlayerFragment owner;

    @Override
    public final boolean onLongClick(View view) {
        return VideoPlayerFragment.access$4500();
    }

    LongClickHandler(VideoPlayerFragment videoplayerfragment) {
        owner = videoplayerfragment;
    }
}
