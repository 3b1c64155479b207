/*
 * RxJava map function that turns each web-service programme into an app WaysToWatchItem by calling
 * the static ProgrammeTransformer.toModel. apply reads no state, so one instance can map any
 * number of programmes.
 */
package com.welravel.uma.app.livesport.repository;

import com.welravel.uma.app.livesport.transformer.ProgrammeTransformer;
import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import io.reactivex.functions.Function;

/**
 * {@link WaysToWatchProgramme} mapper to {@link WaysToWatchItem}
 */
final class ProgrammeMapper implements Function<WaysToWatchProgramme, WaysToWatchItem> {

    private final WaysToWatchRepositoryImpl repository;

    ProgrammeMapper(WaysToWatchRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public WaysToWatchItem apply(WaysToWatchProgramme waysToWatchProgramme) {
        return ProgrammeTransformer.toModel(waysToWatchProgramme);
    }

}
