/*
 * Dagger factory for the profile store: each get() builds a SharedPreferencesProfileStore from the
 * provided Android context and a fresh Gson instance.
 */
package com.welravel.uma.app.profile.di;

import android.content.Context;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.SharedPreferencesProfileStore;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileCacheFactory implements Factory<Store<Profile>> {
  private final Provider<Context> contextProvider;

  /**
   * A new Gson and a new store are created on every call; this factory keeps no instance between
   * calls.
   */
  @Override
  public final Store<Profile> get() {
    return Preconditions.checkNotNull(
        new SharedPreferencesProfileStore(contextProvider.get(), new Gson()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileCacheFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<Store<Profile>> create(Provider<Context> contextProvider) {
    return new ProfileCacheFactory(contextProvider);
  }
}
