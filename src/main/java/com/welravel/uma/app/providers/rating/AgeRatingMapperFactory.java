/*
 * Chooses the age rating mapper for the stored territory. Each get() reads the territory from
 * TerritoryStorage again and returns a new DEAgeRatingMapper, ITAgeRatingMapper or
 * UKAgeRatingMapper, so a changed territory takes effect on the next request.
 */
package com.welravel.uma.app.providers.rating;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapperImpl;
import com.welravel.uma.ethan.api.common.rating.DEAgeRatingMapper;
import com.welravel.uma.ethan.api.common.rating.ITAgeRatingMapper;
import com.welravel.uma.ethan.api.common.rating.UKAgeRatingMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AgeRatingMapperFactory implements Factory<AgeRatingMapper> {
    private final Provider<TerritoryStorage> territoryStorageProvider;

    @Override
    public AgeRatingMapper get() {
        TerritoryStorage territoryStorage = this.territoryStorageProvider.get();
        AgeRatingMapperImpl mapper;
        // Switching on a null territory throws NullPointerException. For example, AUSTRIA and
        // GERMANY both give the DE mapper, and ITALY gives the IT mapper.
        switch (territoryStorage.getTerritory()) {
            case AUSTRIA:
            case GERMANY:
                mapper = new DEAgeRatingMapper();
                break;
            case ITALY:
            case SANMARINO:
            case VATICAN_CITY:
                mapper = new ITAgeRatingMapper();
                break;
            // Every territory not named in a case gets the UK mapper, including any constant added
            // to the enum. A territory that needs other rules must be given its own case.
            default:
                mapper = new UKAgeRatingMapper();
                break;
        }
        // mapper is assigned on every branch, so this check cannot throw.
        return Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
    }

    private AgeRatingMapperFactory(Provider<TerritoryStorage> territoryStorageProvider) {
        assert territoryStorageProvider != null;
        this.territoryStorageProvider = territoryStorageProvider;
    }

    public static Factory<AgeRatingMapper> create(Provider<TerritoryStorage> territoryStorageProvider) {
        return new AgeRatingMapperFactory(territoryStorageProvider);
    }
}
