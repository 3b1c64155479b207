/*
 * Forwards watch-next playback callbacks from WatchNextPlaybackInvoker to VideoPlayerFragment. A
 * request resets the fragment's seek state, a start goes to its overridable hook, and an error
 * closes the player.
 */
package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.utils.ErrorDialogs;

final class WatchNextCallback implements WatchNextPlaybackInvoker.WatchNextPlaybackCallback {
  final VideoPlayerFragment fragment;
  @SuppressWarnings("checkstyle:HiddenField")
      WatchNextCallback(VideoPlayerFragment fragment) { this.fragment = fragment; }

  @Override
  public final void watchNextPlaybackRequested() { fragment.onWatchNextRequested(); }

  @Override
  public final void watchNextPlaybackStarting(UmaPlaybackParams params) {
    fragment.onWatchNextPlaybackStarting(params);
  }

  /**
   * The argument is a string resource ID; its text is shown in a dialog before the activity
   * finishes.
   */
  @Override
  public final void onError(int errorMessage) {
    final String message = fragment.getString(errorMessage);
    ErrorDialogs.showErrorDialog(message, fragment.getFragmentManager());
    fragment.finishActivity();
  }
}
