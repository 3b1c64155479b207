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

/**
 * Supplies the BootstrapStepBase by delegating to the module's createBootstrap with ten
 * dependencies.
 */
public final class LoginBootstrapFactory implements Factory<BootstrapStepBase> {
  private final BootstrapFactory module;

  private final Provider<Context> context;

  private final Provider<AnalyticsTracker> bVar;

  private final Provider<BootstrapTimer> bootstrapE;

  private final Provider<ByteCount> login;

  private final Provider<ProfileManager> profile;

  private final Provider<ComScoreManager> comscore;

  private final Provider<ConfigurationProvider> commonC;

  private final Provider<CalendarProvider> utilsD;

  private final Provider<DeviceInfo> commonF;

  private final Provider<DateFormatter> utilsC;

  /**
   * Providers are resolved in argument order inside the call, so a failure in an earlier provider
   * stops the later ones being asked.
   */
  @Override
  public BootstrapStepBase get() {
    // Argument order must match createBootstrap exactly: context, tracker, timer, byte count,
    // profile, comScore, configuration, calendar, device info, date formatter. Several share no
    // type checks across mixups only where types differ.
    return Preconditions.checkNotNull(
        module.createBootstrap(context.get(), bVar.get(), bootstrapE.get(), login.get(), profile.get(), comscore.get(), commonC.get(), utilsD.get(), commonF.get(), utilsC.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asserts check each provider only when assertions are enabled; otherwise a null provider fails
   * at get().
   */
  private LoginBootstrapFactory(BootstrapFactory module, Provider<Context> context, Provider<AnalyticsTracker> bVar, Provider<BootstrapTimer> bootstrapE, Provider<ByteCount> login, Provider<ProfileManager> profile, Provider<ComScoreManager> comscore, Provider<ConfigurationProvider> commonC, Provider<CalendarProvider> utilsD, Provider<DeviceInfo> commonF, Provider<DateFormatter> utilsC) {
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert bVar != null;
    this.bVar = bVar;
    assert bootstrapE != null;
    this.bootstrapE = bootstrapE;
    assert login != null;
    this.login = login;
    assert profile != null;
    this.profile = profile;
    assert comscore != null;
    this.comscore = comscore;
    assert commonC != null;
    this.commonC = commonC;
    assert utilsD != null;
    this.utilsD = utilsD;
    assert commonF != null;
    this.commonF = commonF;
    assert utilsC != null;
    this.utilsC = utilsC;
  }

  public static Factory<BootstrapStepBase> create(BootstrapFactory module, Provider<Context> context, Provider<AnalyticsTracker> bVar, Provider<BootstrapTimer> bootstrapE, Provider<ByteCount> login, Provider<ProfileManager> profile, Provider<ComScoreManager> comscore, Provider<ConfigurationProvider> commonC, Provider<CalendarProvider> utilsD, Provider<DeviceInfo> commonF, Provider<DateFormatter> utilsC) {
    return new LoginBootstrapFactory(module, context, bVar, bootstrapE, login, profile, comscore, commonC, utilsD, commonF, utilsC);
  }
}
