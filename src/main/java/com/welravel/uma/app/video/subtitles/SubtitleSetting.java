/*
 * Chooses subtitle tracks from the user's saved subtitle language. TrackSelector keeps the
 * selected-stream store. This class supplies the saved value from LanguageSettings and turns an id
 * string into a SubtitleLanguage.
 */
package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.language.SubtitleLanguage;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.video.tracks.TrackSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

public final class SubtitleSetting extends TrackSelector
{
    private final LanguageSettings settings;

    public SubtitleSetting(final Store<StreamInfo> selectedStream,
                           final LanguageSettings settings)
    {
        super(selectedStream);
        this.settings = settings;
    }

    @Override
    public final Object getSavedSetting()
    {
        // Reads the setting each time it is asked, so a changed preference is used on the next
        // call.
        return settings.getSubtitle();
    }

    @Override
    public final Object parseSetting(final String id)
    {
        // Parsing is delegated to SubtitleLanguage.parse.
        return SubtitleLanguage.parse(id);
    }
}
