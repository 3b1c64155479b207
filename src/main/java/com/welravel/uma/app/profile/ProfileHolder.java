/*
 * Wraps the profile Store so it can be passed around as one object.
 */
package com.welravel.uma.app.profile;

import com.welravel.uma.app.common.l.Store;

public final class ProfileHolder {

    public final Store<Profile> profileSource;

    public ProfileHolder(Store<Profile> profileSource) {
        this.profileSource = profileSource;
    }
}
