/*
 * Read-only source of the current user's ids, with one profile id for each tracking or advertising
 * provider and a separate subscriber id.
 */
package com.welravel.uma.app.profile;

/**
 * The user's profile ids for each tracking and advertising provider, and the subscriber id.
 */
public interface ProfileManager {

    String getTrackingProfileId();

    String getAdvertisingProfileId();

    String getComscoreProfileId();

    String getConvivaProfileId();

    String getVelnodexProfileId();

    String getSubscriberId();
}
