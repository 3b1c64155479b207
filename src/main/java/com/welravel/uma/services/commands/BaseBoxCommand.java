/*
 * Defines the common base for box commands: callers either pass an open session with a context, or
 * pass the box and its collaborators to the final overload, which wraps them in a new session and
 * hands it to the subclass's implementation. A per-command flag, true by default, records whether
 * a no-box alert should be shown, and this class only stores it.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethanbox.EthanBox;

import okhttp3.OkHttpClient;

/**
 * Base class for EthanBox control commands
 */
public abstract class BaseBoxCommand {

    private boolean mShowNoBoxAlert = true;

    public final void runBoxCommand(EthanBox box, OkHttpClient client, GenreManager genreManager, Context context, UmaSpsLibrary spsLibrary, ComScoreManager tracker) {
        runBoxCommand(new EthanBoxSession(box, client, genreManager, spsLibrary, tracker), context);
    }

    public abstract void runBoxCommand(EthanBoxSession session, Context context);

    public void setShowNoBoxAlert(boolean showNoBoxAlert) {
        mShowNoBoxAlert = showNoBoxAlert;
    }

    public boolean hasShowNoBoxAlert() {
        return mShowNoBoxAlert;
    }

    public void handleBoxNowDisconnected() {
        String className = this.getClass().getName();
        StringBuilder builder = new StringBuilder();
        builder.append("EthanBoxCommand due to run but Box disconnected: ").append(className);
    }
}
