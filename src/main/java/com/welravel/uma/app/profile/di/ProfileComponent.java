/*
 * Component exposing the profile repository and the profile holder, marked with singleton scope.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.profile.ProfileHolder;
import com.welravel.uma.app.profile.ProfileRepository;

import javax.inject.Singleton;

/**
 * Component of DI Injections.
 */
@Singleton
public interface ProfileComponent {
    ProfileRepository getProfileService();

    ProfileHolder getProfileStore();
}
