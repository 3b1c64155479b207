package com.welravel.uma.app.network.di;

import android.content.Context;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.utils.date.CalendarProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A new Gson is created on every get(), so each ScheduleStubInterceptor gets its own instance and
 * none is shared.
 */
public final class ApiClientFactory implements Factory<ScheduleStubInterceptor> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationProvider> settingsProvider;
  private final Provider<CalendarProvider> httpFactoryProvider;

  private ApiClientFactory(Provider<Context> contextProvider, Provider<ConfigurationProvider> settingsProvider, Provider<CalendarProvider> httpFactoryProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert httpFactoryProvider != null;
    this.httpFactoryProvider = httpFactoryProvider;
  }

  @Override
  public ScheduleStubInterceptor get() {
    // Arguments go to the constructor in the order context, configuration, calendar, Gson; the
    // provider field names do not describe their types.
    return Preconditions.checkNotNull(new ScheduleStubInterceptor(contextProvider.get(), settingsProvider.get(), httpFactoryProvider.get(), new Gson()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleStubInterceptor> create(Provider<Context> contextProvider, Provider<ConfigurationProvider> settingsProvider, Provider<CalendarProvider> httpFactoryProvider) {
    return new ApiClientFactory(contextProvider, settingsProvider, httpFactoryProvider);
  }
}
