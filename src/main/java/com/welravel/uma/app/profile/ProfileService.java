/*
 * Pairs the Retrofit profile client with the mapper that converts its reply, and declares the
 * success and failure callback that ProfileRepository supplies.
 */
package com.welravel.uma.app.profile;

import com.welravel.common.Converter;

public final class ProfileService {

    final ProfileClient api;
    final Converter<ProfileClient.ProfileResponse, Profile> mapper;

    public ProfileService(ProfileClient api,
                          Converter<ProfileClient.ProfileResponse, Profile> mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    public interface ProfileCallback {
        void onFailure();

        void onSuccess(Profile value);
    }
}
