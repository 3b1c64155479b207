package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

/**
 * Listener for registering as a consumer of Subtitle Options.
 */
public interface SubtitleListener {

    /**
     * Called when subtitle options are loaded.
     * @param options available options
     */
    void onSubtitlesLoaded(List<Option> options);
}
