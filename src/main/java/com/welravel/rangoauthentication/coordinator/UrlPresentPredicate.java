/*
 * Filter for the success or redirect fetch: it keeps an entity only when its properties exist and
 * its href is neither null nor empty, so UrlMapper after it can read the href directly.
 */
package com.welravel.rangoauthentication.coordinator;

import android.text.TextUtils;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.functions.Predicate;

final class UrlPresentPredicate implements Predicate<HalEntity> //NOPMD
{
    static final Predicate<HalEntity> INSTANCE = new UrlPresentPredicate();

    private UrlPresentPredicate()
    {
    }

    @Override
    public boolean test(HalEntity entity)
    {
        return entity.properties != null && !TextUtils.isEmpty(entity.properties.href);
    }
}
