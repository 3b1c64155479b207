/*
 * Supplies Gson instances two ways: a lazily built shared instance that deserializes VodContent,
 * and a new instance per createGson call whose ways-to-watch handling follows the features
 * configuration. With plusThreeLinearAgeRatingsEnabled set, WaysToWatchResult goes through a
 * deserializer holding PlusThreeLinearAgeRatingRule and a nested Gson that handles
 * WaysToWatchProgramme. Otherwise the programme deserializer is registered directly.
 */
package com.welravel.uma.utils;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.ethan.api.client.WaysToWatchResultDeserializer;
import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodContentDeserializer;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgrammeDeserialiser;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    public final FeaturesConfiguration configuration;

    public GsonProvider(FeaturesConfiguration configuration) {
        this.configuration = configuration;
    }

    private static Gson gson;

    /**
     * Synchronized so concurrent first calls build one instance; later calls return the cached
     * one.
     */
    public synchronized static Gson getGson() {
        if(gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(VodContent.class, new VodContentDeserializer());
            gson = builder.create();
        }
        return gson;
    }

    public final Gson createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();

        if (this.configuration.plusThreeLinearAgeRatingsEnabled) {
            // The programme adapter sits only in the nested Gson handed to the result
            // deserializer, not on the outer builder.
            gsonBuilder.registerTypeAdapter(WaysToWatchResult.class,
                new WaysToWatchResultDeserializer(new PlusThreeLinearAgeRatingRule(),
                    new GsonBuilder()
                        .registerTypeAdapter(WaysToWatchProgramme.class,
                            new WaysToWatchProgrammeDeserialiser())
                        .create()));
        } else {
            gsonBuilder.registerTypeAdapter(
                WaysToWatchProgramme.class, new WaysToWatchProgrammeDeserialiser());
        }

        return gsonBuilder.create();
    }
}
