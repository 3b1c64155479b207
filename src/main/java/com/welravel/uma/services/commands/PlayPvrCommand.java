/*
 * Starts playback of a recorded item through the box session after looking it up in the PVR cache,
 * falling back to the PVOD lookup when the PVR lookup finds nothing. Items that are missing or not
 * playable are ignored without feedback, and restricted channels show a not-permitted dialog.
 * Partly downloaded items log an error. Otherwise playback is requested with the
 * start-from-beginning flag.
 */
package com.welravel.uma.services.commands;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.buttons.actions.FragmentManagerCheck;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.ErrorEvent;
import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.app.restriction.RestrictionManager;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;

/**
 * Command to tell the box to Play Item
 */
public final class PlayPvrCommand extends BoxCommand {

    private final String itemId;
    private final boolean startFromBeginning;
    private final VideoPlaybackLauncher playbackHandler;
    private final PvrCache pvrRepository;
    private final CrashReporter dispatcher;

    public PlayPvrCommand(String itemId, boolean startFromBeginning, CrashReporter dispatcher,
                          PvrCache pvrRepository, VideoPlaybackLauncher playbackHandler) {
        super(itemId);
        this.itemId = itemId;
        this.startFromBeginning = startFromBeginning;
        this.dispatcher = dispatcher;
        this.pvrRepository = pvrRepository;
        this.playbackHandler = playbackHandler;
    }

    @Override
    public final void runBoxCommand(EthanBoxSession session, Context context) {

        PvrItem playable = pvrRepository.findByPvrId(itemId);

        if (playable == null) {
            playable = pvrRepository.findInPvodByPvrId(itemId);
        }
        // The restriction check comes before the download-state check, so a restricted item shows
        // the dialog even when it is also partly downloaded.
        if (playable != null && playable.isPlayable()) {
            if (ChannelRestrictionChecker.isRestricted(playable)) {
                RestrictionManager.getInstance(UmaApplicationBase.getInstance()).handleNotPermitted(R.drawable.dialog_overlay_bbc);
                return;
            } else if (!playable.isPartDownloaded()) {
                String id = playable.getPvrID();
                // A null or empty PVR ID skips playback silently.
                if (!Strings.isNullOrEmpty(id)) {
                    // The button handler must have been set with setButtonHandler before this
                    // runs, because its fragment manager is read here and a null handler throws
                    // NullPointerException.
                    session.playPvr(id,
                            startFromBeginning,
                            new FragmentManagerCheck(buttonHandler.getFragmentManager()),
                            playbackHandler,
                            context
                    );
                }
            } else {
                dispatcher.logError(new ErrorEvent(ErrorEvent.ErrorType.PLAY_PART_DOWNLOADED_ITEM_ERROR));
                return;
            }
        }
    }
}
