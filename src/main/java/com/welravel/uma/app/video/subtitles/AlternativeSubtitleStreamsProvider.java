/*
 * Chooses subtitle tracks for a language setting, taking the raw list from the player's
 * alternative subtitle streams. Ordering is left to the transform handed to the TrackListSelector
 * superclass.
 */
package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

public final class AlternativeSubtitleStreamsProvider extends TrackListSelector<SubtitleLanguage>
{
    public AlternativeSubtitleStreamsProvider(

            final Transform<List<StreamInfo>> tracksSorter)
    {
        super(tracksSorter);
    }

    @Override
    public final List<StreamInfo> getTracks(final PlayerInterface player2)
    {
        // Returns the player's list as given; sorting happens in the superclass through the
        // transform.
        return player2.getAlternativeSubtitleStreams();
    }
}
