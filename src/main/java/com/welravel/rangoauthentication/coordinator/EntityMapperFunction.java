/*
 * RxJava Function that converts each HalEntity to a RangoUiEntity through the given mapper.
 * SignInPresenter uses it as a map step, so mapping runs inside the stream, and anything the
 * mapper throws reaches the subscriber's error handler.
 */
package com.welravel.rangoauthentication.coordinator;

import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;

import io.reactivex.functions.Function;

final class EntityMapperFunction implements Function<HalEntity, RangoUiEntity>
{

    private final RangoUiEntityMapper uiMapper;

    private EntityMapperFunction(RangoUiEntityMapper uiMapper)
    {
        this.uiMapper = uiMapper;
    }

    static Function<HalEntity, RangoUiEntity> of(RangoUiEntityMapper uiMapper)
    {
        return new EntityMapperFunction(uiMapper);
    }

    @Override
    public RangoUiEntity apply(HalEntity halEntity)
    {
        return uiMapper.mapEntity(halEntity);
    }
}
