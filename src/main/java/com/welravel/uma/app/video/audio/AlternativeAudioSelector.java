/*
 * Supplies the player's alternative audio streams as the raw track list for TrackListSelector,
 * whose selectTracks passes it through the sorter given here, such as AudioTrackSelector.
 */
package com.welravel.uma.app.video.audio;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.settings.preferences.language.Language;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

public final class AlternativeAudioSelector extends TrackListSelector<Language> {

    @Override
    public final List<StreamInfo> getTracks(PlayerInterface player) {
        // The player's list goes straight to the sorter, and this class does no filtering of its
        // own.
        return player.getAlternativeAudioStreams();
    }

    /**
     * Constructor.
     *
     * @param sorter the sorter for this selector.
     */
    public AlternativeAudioSelector(Transform<List<StreamInfo>> sorter) {
        super(sorter);
    }
}
