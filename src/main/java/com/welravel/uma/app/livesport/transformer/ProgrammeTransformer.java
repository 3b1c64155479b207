package com.welravel.uma.app.livesport.transformer;

import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.core.Transformer;

import javax.inject.Inject;

/**
 * Transformer from a web service {@link WaysToWatchProgramme} object to a {@link
 * WaysToWatchItem}
 */
public final class ProgrammeTransformer extends Transformer<WaysToWatchProgramme, WaysToWatchItem> {

    /**
     * Delegates to the static toModel, so both paths build the item the same way.
     */
    @Override
    public final WaysToWatchItem transform(WaysToWatchProgramme representation) {
        return toModel(representation);
    }

    @Inject
    public ProgrammeTransformer() {
    }

    /**
     * Convert the web service object into an app model.
     *
     * @param programme The web service object to be converted.
     * @return The resulting {@link WaysToWatchItem}.
     */
    public static WaysToWatchItem toModel(WaysToWatchProgramme programme) {
        // Wraps the programme without copying or validating it, and a null programme is passed
        // through.
        return new WaysToWatchItem(programme);
    }
}
