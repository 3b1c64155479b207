package com.welravel.uma.app.video.adverts;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sky.playerframework.player.addons.adverts.core.AdvertBreakHandler;
import com.sky.playerframework.player.addons.adverts.core.view.AdvertWebDialog;
import com.sky.playerframework.player.ottplayer.OttPlayer;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

/**
 * Implementation of start breaks required by adverts support, see {@link AdvertBreakHandler} for the base definition.
 */
public class AdvertsStarter extends AdvertBreakHandler {

    private static final String TAG = AdvertsStarter.class.getSimpleName();

    private FragmentActivity activity;
    private OttPlayerApi player;

    public AdvertsStarter(FragmentActivity activity, OttPlayerApi player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * Shows an advert, hiding the player and pausing it if needed; the player is shown again when
     * the advert has been dismissed.
     */
    @Override
    public final void startAdvertBreak() {
        // Copies the inherited advert tag before building the dialog.
        String tag = advertTag;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // With no fragment manager nothing happens: the player stays visible and no advert is
        // shown.
        if (fragmentManager != null) {
            // Temporarily hide player and then replace with advertisement fragment.
            ((OttPlayer) player).setVisibility(View.INVISIBLE);

            // Pauses only when a break is pending, so a player that is not expecting one keeps
            // running behind the dialog.
            if (player.isAdvertBreakPending()) {
                player.pause();
            }

            // Set up a listener that brings the player back once the advertisement has been dismissed.
            AdvertWebDialog advertWebDialog = AdvertWebDialog.newInstance(tag);
            // The listener resets the player after showing it, so playback does not simply resume
            // where it paused.
            advertWebDialog.dismissListener = new AdvertsResumeListener(player);

            advertWebDialog.show(fragmentManager, TAG);
        }
    }
}
