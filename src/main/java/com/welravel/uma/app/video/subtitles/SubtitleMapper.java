/*
 * Turns subtitle streams into Option items for a selection list. Each Option gets the stream's
 * index as its id, a readable language label, and a chosen flag that is set when the stream
 * matches either the computed or the selected stream. Both stores are read afresh for every
 * stream, so updating them changes the next map call. map converts a whole list and logs the
 * result through TrackUtils, and convert handles one item.
 */
package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.language.LocaleMapper;
import com.welravel.uma.app.settings.languages.TrackUtils;
import com.welravel.uma.app.settings.model2.Option;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A simple mapper for subtitle streams to {@link Option}.
 **/
public final class SubtitleMapper implements ListMapper
{
    private final Store<StreamInfo> computedStream;
    private final Store<StreamInfo> selectedStream;
    /**
     * Label overrides keyed by the stream label in upper case.
     */
    private final Map<String, String> languageNames;

    @Override
    public final Object convert(final Object from)
    {
        return toDisplayModel((StreamInfo) from);
    }

    public SubtitleMapper(final Store<StreamInfo> computedStream,
                          final Store<StreamInfo> selectedStream,
                          final Map<String, String> languageNames)
    {
        this.computedStream = computedStream;
        this.selectedStream = selectedStream;
        this.languageNames = languageNames;
    }

    private Option toDisplayModel(final StreamInfo stream)
    {
        final StreamInfo computed = computedStream.get();
        final StreamInfo selected = selectedStream.get();

        String.format(Locale.US, "Computed: %s, Selected: %s", computed.label, selected.label);
        // Either match marks the option chosen, so both a computed and a user-selected stream can
        // show as chosen at once.
        final boolean isComputed = isSameStream(computed, stream);
        final boolean isSelected = isSameStream(selected, stream);

        final int id = stream.index;
        // The key is upper-cased in the default locale; for example "eng" becomes "ENG".
        String label = languageNames.get(stream.label.toUpperCase(Locale.getDefault()));

        if(label == null)
        {
            // Without an override the label is the locale's display name with its first letter
            // capitalised, for example "english" becomes "English". An empty name is left as it
            // is.
            String displayName = LocaleMapper.toLocale(stream.label).getDisplayName();

            if(displayName != null && displayName.length() != 0)
            {
                displayName = displayName.substring(0,1)
                                         .toUpperCase(Locale.getDefault()) +
                              displayName.substring(1);
            }

            label = displayName;
        }

        final boolean isChosen = isComputed || isSelected;

        return new Option(id, label, isChosen);
    }

    @Override
    public final List map(final List from)
    {
        final List<Option> subtitles = new ArrayList<>();

        for(final StreamInfo each : (List<StreamInfo>)from)
        {
            final Option toAdd = toDisplayModel(each);
            subtitles.add(toAdd);
        }

        TrackUtils.logTrackOptions(subtitles);

        return subtitles;
    }

    /**
     * A null first stream never matches. Otherwise streams match if they are equal, or if their
     * id, label and index all agree.
     */
    private static boolean isSameStream(final StreamInfo first,
                                        final StreamInfo second)
    {
        final boolean result;

        if(first == null)
        {
            result = false;
        }
        else if(first.equals(second))
        {
            result = true;
        }
        else
        {
            result = first.id.equals(second.id) &&
                     first.label.equals(second.label) &&
                     first.index == second.index;
        }

        return result;
    }
}
