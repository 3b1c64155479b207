/*
 * Lets the download launcher start the player and show or track dialogs; the launcher calls only
 * play.
 */
package com.welravel.uma.app.download;

import android.content.Context;
import android.content.DialogInterface;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.utils.dialog.ConfirmDialogFragment;

public interface PlaybackNavigator {
    void play(UmaPlaybackParams params, Context context);

    void showDialog(String s, DialogInterface.OnDismissListener onDismissListener);

    void trackDialog(ConfirmDialogFragment dialog);
}
