/*
 * Supplies a ScheduleStubInterceptor built from a Context, a ConfigurationProvider, a
 * CalendarProvider and a Gson instance. create stores the three providers, and each get() fetches
 * one value from each and constructs a new interceptor.
 */
package com.welravel.uma.app.network.di;

import android.content.Context;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.utils.date.CalendarProvider;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientFactory implements Factory<ScheduleStubInterceptor> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationProvider> configurationProviderProvider;
  private final Provider<CalendarProvider> calendarProviderProvider;

  private ApiClientFactory(Provider<Context> contextProvider, Provider<ConfigurationProvider> configurationProviderProvider, Provider<CalendarProvider> calendarProviderProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;
    assert calendarProviderProvider != null;
    this.calendarProviderProvider = calendarProviderProvider;
  }

  @Override
  public ScheduleStubInterceptor get() {
    // A new Gson with default settings is built on every call instead of being injected, so each
    // interceptor has its own. The providers are asked in argument order: context, then
    // configuration, then calendar.
    return Preconditions.checkNotNull(new ScheduleStubInterceptor(contextProvider.get(), configurationProviderProvider.get(), calendarProviderProvider.get(), new Gson()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScheduleStubInterceptor> create(Provider<Context> contextProvider, Provider<ConfigurationProvider> configurationProviderProvider, Provider<CalendarProvider> calendarProviderProvider) {
    return new ApiClientFactory(contextProvider, configurationProviderProvider, calendarProviderProvider);
  }
}
