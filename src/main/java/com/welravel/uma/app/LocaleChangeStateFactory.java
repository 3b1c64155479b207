/*
 * get builds a new LocaleChangeState on every call, so this factory alone shares no single
 * instance between callers.
 */
package com.welravel.uma.app;

import dagger.internal.Factory;

public enum LocaleChangeStateFactory implements Factory<LocaleChangeState> {
  INSTANCE;

  @Override
  public LocaleChangeState get() {
    return new LocaleChangeState();
  }

  public static Factory<LocaleChangeState> create() {
    return INSTANCE;
  }
}
