package com.welravel.uma.app.deeplink;

import android.support.annotation.NonNull;

import com.welravel.uma.app.buttons.actions.ActionHost;

/**
 * view to decouple the application from the child presenters
 */
public interface DeepLinkErrorView {
    /**
     * show invalid programme id error
     */
    void showInvalidProgrammeIdError();

    /**
     * show epg backup dialog when other calls fail
     * @param host the host whose fragment manager shows the dialog
     */
    void showEpgBackupDialog(@NonNull final ActionHost host);

    /**
     * show server down message to user
     */
    void showServerDownError();
}
