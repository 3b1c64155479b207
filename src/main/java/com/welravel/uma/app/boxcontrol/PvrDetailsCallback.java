/*
 * Handles the box's reply to a PVR details request and starts playback of the recording. On
 * success it checks that the session is still active, reads the stream URL, the subtitle URL and
 * the recording item, builds playback parameters and hands them to the launcher. A failed call, an
 * error status or an unplayable item only hides the loading indicator after a delay.
 */
package com.welravel.uma.app.boxcontrol;

import android.content.Context;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.ethan.api.pvr.PvrDetails;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PvrDetailsCallback implements Callback<PvrDetails> {
    final EthanBoxSession session; final EthanBoxSession.ActiveCheck activeCheck; final boolean fromStart; final String pvrId;
    final VideoPlaybackLauncher launcher; final Context context;

    public PvrDetailsCallback(EthanBoxSession session, EthanBoxSession.ActiveCheck activeCheck, boolean fromStart, String pvrId, VideoPlaybackLauncher launcher, Context context) {
        this.session = session; this.activeCheck = activeCheck; this.fromStart = fromStart; this.pvrId = pvrId; this.launcher = launcher; this.context = context;
    }

    @Override
    public void onResponse(final Call<PvrDetails> call, final Response<PvrDetails> response) {
        // An error status ends here, before the active check, so the indicator is hidden even when
        // the session is inactive.
        if (!response.isSuccessful()) {
            response.message();
            EthanBoxSession.hideLoadingDelayed();
            return;
        }

        // An inactive session returns here without calling hideLoadingDelayed, unlike the other
        // exits.
        if (!activeCheck.isActive()) return;

        final PvrDetails details = response.body();
        final String url = details.getStreamingUrl();
        final String subtitlePath = details.getSubtitleUrl();
        PvrItem pvrItem = details.getDetails();

        if (pvrItem == null || !pvrItem.isPlayable()) {
            EthanBoxSession.hideLoadingDelayed();
            return;
        }

        final long lastPlayedPosition = pvrItem.getLastPlayedPositionSeconds();
        // Items flagged isPinVod play as VOD; every other item plays as PVR.
        final ItemType itemType = details.getDetails().isPinVod() ? ItemType.VOD : ItemType.PVR;
        final String fsk = details.getCARating();
        final boolean isPartRecording = pvrItem.isVodOfAnyType() && pvrItem.isPartRecorded();
        // True if any of the three holds. For example, an item that is neither recording nor
        // available, and is not a part-recorded VOD, gives false.
        final boolean isBuffering    = pvrItem.isRecording() || pvrItem.isAvailable() || isPartRecording;

        final UmaPlaybackParams umaParams = new UmaPlaybackParams(session.profileProvider, pvrItem);

        umaParams.setUrl(url);
        umaParams.setSubtitlePath(subtitlePath);
        // When fromStart is set, position 0 is used and the stored last-played position is
        // ignored.
        umaParams.setLastPlayedPosition(fromStart ? 0 : lastPlayedPosition);
        // The record id is always -1 on this path; the recording is identified by the pvrId set
        // next.
        umaParams.setRecordId(-1L);
        umaParams.setPvrId(pvrId);
        umaParams.setItemType(itemType);
        umaParams.setRating(fsk);
        umaParams.setBuffering(isBuffering);

        // Playback is launched before the loading indicator is hidden.
        launcher.launchVideoPlayback(umaParams, context);

        EthanBoxSession.hideLoadingDelayed();
    }

    @Override
    public void onFailure(final Call<PvrDetails> call, final Throwable t) {

        if (t != null) {
            t.toString();
        }

        EthanBoxSession.hideLoadingDelayed();
    }
}
