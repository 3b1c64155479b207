package com.welravel.uma.app.restriction;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.events.PlaybackErrorDialog;

/**
 * Reports restricted items to the restriction listener.
 */
public final class RestrictionManager {

    /**
     * A single instance per process, made lazily under the class lock.
     */
    @SuppressLint("StaticFieldLeak")
    // Context is the application context, therefore does not leak
    private static RestrictionManager instance;
    public Context context;
    /**
     * It must be set before handleNotPermitted is called; that method uses it without a null
     * check.
     */
    public RestrictionListener listener;

    private RestrictionManager(Context context) {
        this.context = context;
    }

    /**
     * Retrieve an instance of the RestrictionManager. One and only one will be allocated.
     * @param context A context; its application context is kept.
     * @return The instance of the manager.
     */
    public static synchronized RestrictionManager getInstance(Context context) {
        if (instance == null) {
            instance = new RestrictionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Raise a failure action with an associated reason
     * @param reason The reason for the restriction.
     */
    public final void handleNotPermitted(int reason) {
        // The listener is told first; the analytics error is tracked after.
        listener.onRestricted(reason);
        trackError(context.getString(R.string.iplayer_not_permitted));
    }

    private void trackError(String iplayer_not_permitted) {
        AdobeAnalyticsManager analyticsManager = UmaApplicationBase.getInstance().getAnalyticsManager();
        final PlaybackErrorDialog playbackErrorDialog = new PlaybackErrorDialog();
        playbackErrorDialog.title = iplayer_not_permitted;
        analyticsManager.trackError(playbackErrorDialog);
    }
}
