/*
 * A confirm listener bound to one launcher, one dialog and one download. onConfirmed dismisses
 * that dialog and passes the stored item to the launcher's startPlayback. All three references are
 * fixed at construction, so a listener always acts on the same item.
 */
package com.welravel.uma.app.download;

import com.welravel.uma.utils.dialog.ConfirmDialogFragment;

/**
 * Closes the confirmation dialog and starts playback of the item when confirmed.
 */
public final class PlaybackConfirmListener implements ConfirmDialogFragment.ConfirmListener {

    final DownloadPlaybackLauncher launcher;
    final ConfirmDialogFragment dialog;
    final DownloadItem item;

    public PlaybackConfirmListener(DownloadPlaybackLauncher launcher, ConfirmDialogFragment dialog, DownloadItem item) {
        this.launcher = launcher;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public final void onConfirmed() {
        // The dialog is closed before playback starts, so it is not left showing over the player.
        this.dialog.dismiss();
        // Playback goes through startPlayback, so OTT items may still wait for a licence token.
        this.launcher.startPlayback(this.item);
    }
}
