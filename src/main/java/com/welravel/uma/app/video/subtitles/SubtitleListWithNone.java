package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.video.tracks.TrackListSelector.TrackSorter;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Another specialized type,
 * Used if we want to display subtitle related UI at all times,
 * Regardless of whether or not there any subtitles in the media.
 */
public final class SubtitleListWithNone extends TrackSorter<SubtitleLanguage>
{
    public SubtitleListWithNone(final LanguageSettings settings)
    {
        super(settings);
    }

    /**
     * Copies the tracks, appends the NONE placeholder so a "none" option exists even with no
     * subtitle streams, then orders the list; the input list is not modified.
     */
    @Override
    public final List<StreamInfo> apply(final List<StreamInfo> from)
    {
        final List<StreamInfo> withPlaceholder;

        withPlaceholder = new ArrayList<>();
        copyTracks(from, withPlaceholder);
        withPlaceholder.add(TrackUtils.NONE_TRACK);

        return sortTracks(withPlaceholder);
    }
}
