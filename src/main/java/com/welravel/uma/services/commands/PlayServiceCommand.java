/*
 * Hands the stored playback parameters, whose service ID also becomes the inherited one, to the
 * box session to start playing a service.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.buttons.actions.FragmentManagerCheck;
import com.welravel.uma.app.video.UmaPlaybackParams;

/**
 * Command to tell the box to Play a Service
 */
public final class PlayServiceCommand extends BoxCommand {

    private final UmaPlaybackParams playbackParams;

    public PlayServiceCommand(UmaPlaybackParams playbackParams) {
        super(playbackParams.getServiceId());
        this.playbackParams = playbackParams;
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {
        // Requires setButtonHandler to have been called first, since a null handler throws here.
        session.playService(playbackParams, new FragmentManagerCheck(buttonHandler.getFragmentManager()), context);
    }
}
