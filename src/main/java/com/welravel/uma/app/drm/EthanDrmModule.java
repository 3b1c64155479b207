/*
 * PlayerModule variant whose provideDrmFinder() returns a new EthanDrmTokenFinder on each call in
 * place of the base class's throwing stub.
 */
package com.welravel.uma.app.drm;

import com.welravel.uma.ethan.discovery.EthanDrmTokenFinder;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;

public final class EthanDrmModule extends PlayerModule
{
    @Override
    protected final ActivationRequester provideDrmFinder()
    {
        return new EthanDrmTokenFinder();
    }
}
