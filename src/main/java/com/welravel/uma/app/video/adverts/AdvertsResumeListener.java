package com.welravel.uma.app.video.adverts;

import android.view.View;

import com.sky.playerframework.player.addons.adverts.core.view.DismissListener;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.ottplayer.OttPlayer;

/**
 * Makes the player visible again and resets it once an advert has been dismissed.
 */
public final class AdvertsResumeListener implements DismissListener {

    private PlayerInterface player;

    /**
     * Keeps the player that the advert hid, so it can be shown again after dismissal.
     */
    public AdvertsResumeListener(PlayerInterface player) {
        this.player = player;
    }

    @Override
    public final void onDismissed() {
        ((OttPlayer) player).setVisibility(View.VISIBLE);
        player.reset();
    }
}
