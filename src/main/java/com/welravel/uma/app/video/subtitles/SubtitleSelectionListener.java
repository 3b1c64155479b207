package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

/**
 * Callback for subtitle changes.
 */
public interface SubtitleSelectionListener
{
    /**
     * Called when new subtitles are made available.
     *
     * @param availableOptions   the available subtitle options for selection
     * @param selectedOption     the currently selected option
     */
    void onSubtitlesChanged(List<Option> availableOptions, List<Option> selectedOption);

    /**
     * Called when the subtitle enabled/disabled status has changed.
     *
     * @param isEnabled true if subtitle has been enabled, else false
     */
    void onSubtitleEnabledChanged(boolean isEnabled);
}
