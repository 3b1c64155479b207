package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

/**
 * Callback for receiving data
 *
 */
public interface ItemListConsumer {

    /**
     * Called with the loaded items.
     */
    void acceptItems(final List<Option> subtitles);
}
