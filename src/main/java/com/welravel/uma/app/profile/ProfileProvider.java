/*
 * Serves the per-service profile ids from the profile store and the subscriber id from the
 * session. Each getter reads the store again, so it reflects the latest saved profile. When the
 * store holds UNSET the ids are null, and for EMPTY they are blank.
 */
package com.welravel.uma.app.profile;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.sps.UmaSpsLibrary;

public final class ProfileProvider implements ProfileManager {

    private final Store<Profile> profileSource;
    private final UmaSpsLibrary sessionSource;

    public ProfileProvider(Store<Profile> profileSource, UmaSpsLibrary sessionSource) {
        this.profileSource = profileSource;
        this.sessionSource = sessionSource;
    }

    @Override public final String getTrackingProfileId() {
        return profileSource.get().trackingProfileId;
    }


    @Override public final String getAdvertisingProfileId() {
        return profileSource.get().advertisingProfileId;
    }


    @Override public final String getComscoreProfileId() {
        return profileSource.get().comscoreProfileId;
    }


    @Override public final String getConvivaProfileId() {
        return profileSource.get().convivaProfileId;
    }


    @Override public String getVelnodexProfileId() {
        return profileSource.get().velnodexProfileId;
    }


    @Override public String getSubscriberId() {
        return sessionSource.getSubscriberId();
    }
}
