package com.welravel.uma.app.video;

import com.welravel.uma.app.sideload.SideloadStateListener;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public interface VideoPlaybackView extends SideloadStateListener {

    /**
     * Called when playback reaches its end.
     */
    void onPlaybackFinished();

    /**
     * Notifies the user that playback is streaming over mobile data.
     */
    void show();


    /**
     * Returns whether the view is finishing.
     *
     * @return true if the view is already being finished.
     */
    boolean isFinishing();

    /**
     * Shows error.
     *
     * @param message message
     */
    void showError(String message, boolean isPrompt);

    /**
     * Opens the specified dialog
     * @param baseDialogFragment The dialog to display
     * @param dialogTag unique tag for the dialog
     * @param <T> The dialog type
     */
    <T extends BaseDialogFragment> void showDialog(T baseDialogFragment, String dialogTag);

}
