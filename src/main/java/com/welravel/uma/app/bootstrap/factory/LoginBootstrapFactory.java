/*
 * Produces the BootstrapStepBase by forwarding ten injected dependencies to
 * BootstrapFactory.createBootstrap. create captures the module and the ten providers. Each get
 * then resolves every provider and lets the module assemble the step, so the construction logic
 * lives in the module rather than here. The result is checked for null because the module method,
 * unlike a constructor, could return one.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.bootstrap.BootstrapStepBase;
import com.welravel.uma.app.bootstrap.controller.BootstrapTimer;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.PausableHandler;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class LoginBootstrapFactory implements Factory<BootstrapStepBase> {
  /**
   * The module is held directly, not behind a provider, so every get uses the same
   * BootstrapFactory instance.
   */
  private final BootstrapFactory module;

  private final Provider<Context> context;

  private final Provider<AnalyticsTracker> tracker;

  private final Provider<BootstrapTimer> timer;

  private final Provider<ByteCount> byteCount;

  private final Provider<ProfileManager> profile;

  private final Provider<ComScoreManager> comscore;

  private final Provider<ConfigurationProvider> configuration;

  private final Provider<CalendarProvider> calendar;

  private final Provider<DeviceInfo> deviceInfo;

  private final Provider<DateFormatter> dateFormatter;

  @Override
  public BootstrapStepBase get() {
    // Java evaluates arguments left to right, so the providers are queried from context through
    // dateFormatter in that order on each call. A provider that throws stops the call before
    // createBootstrap runs. A null result makes checkNotNull throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.createBootstrap(context.get(), tracker.get(), timer.get(), byteCount.get(), profile.get(), comscore.get(), configuration.get(), calendar.get(), deviceInfo.get(), dateFormatter.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private LoginBootstrapFactory(BootstrapFactory module, Provider<Context> context, Provider<AnalyticsTracker> tracker, Provider<BootstrapTimer> timer, Provider<ByteCount> byteCount, Provider<ProfileManager> profile, Provider<ComScoreManager> comscore, Provider<ConfigurationProvider> configuration, Provider<CalendarProvider> calendar, Provider<DeviceInfo> deviceInfo, Provider<DateFormatter> dateFormatter) {
    // Each assert guards one argument, but only when assertions are enabled. With them off, a null
    // provider is kept and first surfaces as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert tracker != null;
    this.tracker = tracker;
    assert timer != null;
    this.timer = timer;
    assert byteCount != null;
    this.byteCount = byteCount;
    assert profile != null;
    this.profile = profile;
    assert comscore != null;
    this.comscore = comscore;
    assert configuration != null;
    this.configuration = configuration;
    assert calendar != null;
    this.calendar = calendar;
    assert deviceInfo != null;
    this.deviceInfo = deviceInfo;
    assert dateFormatter != null;
    this.dateFormatter = dateFormatter;
  }

  public static Factory<BootstrapStepBase> create(BootstrapFactory module, Provider<Context> context, Provider<AnalyticsTracker> tracker, Provider<BootstrapTimer> timer, Provider<ByteCount> byteCount, Provider<ProfileManager> profile, Provider<ComScoreManager> comscore, Provider<ConfigurationProvider> configuration, Provider<CalendarProvider> calendar, Provider<DeviceInfo> deviceInfo, Provider<DateFormatter> dateFormatter) {
    return new LoginBootstrapFactory(module, context, tracker, timer, byteCount, profile, comscore, configuration, calendar, deviceInfo, dateFormatter);
  }
}
