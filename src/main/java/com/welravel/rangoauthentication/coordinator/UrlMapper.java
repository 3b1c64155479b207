package com.welravel.rangoauthentication.coordinator;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.functions.Function;

/**
 * Maps an entity to the url of its properties.
 */
final class UrlMapper implements Function<HalEntity, String>
{
    static final Function<HalEntity, String> INSTANCE = new UrlMapper();

    private UrlMapper()
    {
    }

    @Override
    public String apply(HalEntity entity)
    {
        // Safe only after UrlPresentPredicate; with null properties this throws a
        // NullPointerException.
        return entity.properties.href;
    }
}
