/*
 * Supplies an ActionTracker by passing the user id from its Long provider to
 * PlayerModule.createActionState; instances come only from create, as the constructor is private.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.login.action.ActionTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountFactory implements Factory {
  private final PlayerModule module;

  private final Provider<Long> userIdProvider;

  @Override
  public final Object get() {
    // Unboxing means a null Long from the provider throws NullPointerException before
    // createActionState runs.
    return Preconditions.checkNotNull(
        PlayerModule.createActionState(userIdProvider.get().longValue()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AccountFactory(PlayerModule module, Provider<Long> userIdProvider) {
    assert module != null;
    this.module = module;
    assert userIdProvider != null;
    this.userIdProvider = userIdProvider;
  }

  public static Factory<ActionTracker> create(PlayerModule module, Provider<Long> userIdProvider) {
    return new AccountFactory(module, userIdProvider);
  }
}
