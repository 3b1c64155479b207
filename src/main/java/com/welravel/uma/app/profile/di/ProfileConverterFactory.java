/*
 * Stateless Dagger factory for the converter from profile responses to profiles, held as a single
 * enum constant.
 */
package com.welravel.uma.app.profile.di;

import com.welravel.common.Converter;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileClient;
import com.welravel.uma.app.profile.ProfileMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum ProfileConverterFactory implements Factory<Converter<ProfileClient.ProfileResponse, Profile>> {
  INSTANCE;

  /**
   * Each call returns a new ProfileMapper, even though the factory itself is one shared instance
   * returned by create.
   */
  @Override
  public final Converter<ProfileClient.ProfileResponse, Profile> get() {
    return Preconditions.checkNotNull(
        new ProfileMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter<ProfileClient.ProfileResponse, Profile>> create() {
    return INSTANCE;
  }
}
