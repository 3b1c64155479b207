package com.welravel.uma.app.boxconnection;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.services.PlaybackListener;

import javax.annotation.Nonnull;

/**
 * Class to abstract the logic of deciding whether the DRM is considered active or not.
 */
final class DrmChecker {

    /**
     * Receives the single result of one DRM check; DrmCheckListener calls it at most once per
     * listener, after unregistering.
     */
    public interface DrmCheckCallback {

        /**
         * This method is called when the DRM checking is complete.
         *
         * @param aIsActive true if the DRM is considered active
         */
        void onDrmChecked(boolean aIsActive);
    }

    /**
     * Read by DrmCheckListener both for the started state and to unregister the listener.
     */
    final PlaybackListener service;

    /**
     * @param aService the service whose DRM state is checked.
     */
    public DrmChecker(@Nonnull final PlaybackListener aService) {
        this.service = aService;
    }

    /**
     * Listens to the service's DRM status; the callback gets the DRM state once the status is
     * next reported.
     *
     * @param aProperties the box found, whose connection waits for the answer
     */
    public final void checkDrm(@Nonnull final EthanBoxProperties aProperties, @Nonnull final DrmCheckCallback aCallback) {
        service.onPlayerAdded(new DrmCheckListener(this, aCallback));
    }

}
