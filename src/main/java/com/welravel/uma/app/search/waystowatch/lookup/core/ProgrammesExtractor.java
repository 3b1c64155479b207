/*
 * Maps a ways-to-watch result to its programme list for use in RxJava chains, handing back the
 * same list object the result holds. One shared instance is exposed, and the private constructor
 * keeps it the only one.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.util.List;

import io.reactivex.functions.Function;

public final class ProgrammesExtractor implements Function<WaysToWatchResult, List<WaysToWatchProgramme>> {

    public static final Function<WaysToWatchResult, List<WaysToWatchProgramme>> PROGRAMMES_EXTRACTOR =
            new ProgrammesExtractor();

    private ProgrammesExtractor() {}

    @Override
    public List<WaysToWatchProgramme> apply(final WaysToWatchResult result) {
        return result.programmes;
    }
}
