/*
 * Base module whose provideDrmFinder() hands out a new stub ActivationRequester on each call;
 * subclasses such as EthanDrmModule override that method to supply a different finder, and
 * DrmFinderFactory reaches it through the module instance it was created with.
 */
package com.welravel.uma.app.drm;

import com.welravel.uma.app.error22.AppRuntimeException;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DrmCallback;

import javax.inject.Singleton;

@Singleton
public class PlayerModule {
    @Singleton
    protected ActivationRequester provideDrmFinder() {
        return new StubDrmTokenFinder();
    }

    /**
     * A simple drm finder stub which throws a runtime exception if used.
     */
    private static final class StubDrmTokenFinder implements ActivationRequester
    {
        @Override
        public boolean requestActivationData(final DrmCallback drmCallback)
        {
            throw new AppRuntimeException("Stub!");
        }
    }
}
