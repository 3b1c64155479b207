/*
 * Fills the injectable fields of an AuthenticationFragment from seventeen javax.inject Providers
 * held since construction, following Dagger's MembersInjector contract. The constructor is
 * private, so create is the only way to obtain one. injectMembers queries each provider on every
 * call and writes the results to the fragment, and the static injectX helpers each set a single
 * field on a given instance without needing an injector. Several provider names differ from the
 * fields they fill, so the mapping is read from the assignments, not the names.
 */
package com.welravel.uma.app.settings.authentication;

import dagger.MembersInjector;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService.SyncServiceControl;
import com.squareup.otto.Bus;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.app.common.CrashReporter;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

public final class AuthenticationFragment_MembersInjector implements MembersInjector<AuthenticationFragment> {
  /**
   * Examples of the name mapping: umaSpsLibraryProvider fills sessionManager,
   * crashReporterProvider fills eventBus, drmProvider fills startupStep, taskExecutorProvider
   * fills commonService and cookieManagerWrapperProvider fills utils.
   */
  private final Provider<RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<NavigationController> navigatorProvider;
  private final Provider<Drm> drmProvider;
  private final Provider<Boolean> deactivateDrmAtLogoutProvider;
  private final Provider<TaskExecutor> taskExecutorProvider;
  private final Provider<CookieManagerWrapper> cookieManagerWrapperProvider;
  private final Provider<LoginListener> loginSessionProvider;
  private final Provider<SyncServiceControl> bookmarkSynchronizerProvider;
  private final Provider<Boolean> deviceIsPhoneProvider;
  private final Provider<ImageUrlFactory> imageLoaderProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
  private final Provider<AgeRatingMapper> ageRatingMapperProvider;
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  private final Provider<FeaturesConfiguration> configurationProvider;
  private final Provider<ProfileRepository> profileManagerProvider;

  /**
   * Arguments are positional and must keep the same order as in create; two of them are
   * Provider<Boolean>, so swapping deactivateDrmAtLogoutProvider and deviceIsPhoneProvider would
   * compile and silently exchange the flags.
   */
  private AuthenticationFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationController> navigatorProvider, Provider<Drm> drmProvider, Provider<Boolean> deactivateDrmAtLogoutProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<CookieManagerWrapper> cookieManagerWrapperProvider, Provider<LoginListener> loginSessionProvider, Provider<SyncServiceControl> bookmarkSynchronizerProvider, Provider<Boolean> deviceIsPhoneProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AppFeatures> appFeaturesProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<CrashReporter> crashReporterProvider, Provider<FeaturesConfiguration> configurationProvider, Provider<ProfileRepository> profileManagerProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with NullPointerException inside injectMembers.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;  
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
    assert drmProvider != null;
    this.drmProvider = drmProvider;  
    assert deactivateDrmAtLogoutProvider != null;
    this.deactivateDrmAtLogoutProvider = deactivateDrmAtLogoutProvider;  
    assert taskExecutorProvider != null;
    this.taskExecutorProvider = taskExecutorProvider;  
    assert cookieManagerWrapperProvider != null;
    this.cookieManagerWrapperProvider = cookieManagerWrapperProvider;  
    assert loginSessionProvider != null;
    this.loginSessionProvider = loginSessionProvider;  
    assert bookmarkSynchronizerProvider != null;
    this.bookmarkSynchronizerProvider = bookmarkSynchronizerProvider;  
    assert deviceIsPhoneProvider != null;
    this.deviceIsPhoneProvider = deviceIsPhoneProvider;  
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;  
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;  
    assert ageRatingMapperProvider != null;
    this.ageRatingMapperProvider = ageRatingMapperProvider;  
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;  
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;  
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;  
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public void injectMembers(AuthenticationFragment instance) {
    // A null fragment is rejected with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The refWatcher provider goes to InjectableFragmentMembersInjector.injectField, then each
    // other provider is queried once and its value assigned, logger coming from
    // analyticsTrackerProvider. Calling this twice calls get() twice per provider, and whether
    // that returns the same objects depends on the provider's scoping. Unboxing either Boolean
    // provider throws NullPointerException if it yields null.
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);    instance.logger = analyticsTrackerProvider.get();    instance.navigator = navigatorProvider.get();    instance.startupStep = drmProvider.get();    instance.deactivateDrmAtLogout = deactivateDrmAtLogoutProvider.get();    instance.commonService = taskExecutorProvider.get();    instance.utils = cookieManagerWrapperProvider.get();    instance.loginSession = loginSessionProvider.get();    instance.bookmarkSynchronizer = bookmarkSynchronizerProvider.get();    instance.deviceIsPhone = deviceIsPhoneProvider.get();    instance.imageLoader = imageLoaderProvider.get();    instance.appFeatures = appFeaturesProvider.get();    instance.ageRatingMapper = ageRatingMapperProvider.get();    instance.sessionManager = umaSpsLibraryProvider.get();    instance.eventBus = crashReporterProvider.get();    instance.configuration = configurationProvider.get();    instance.profileManager = profileManagerProvider.get();  }

  /**
   * Passes all seventeen providers unchanged and in the same order to the private constructor.
   */
  public static MembersInjector<AuthenticationFragment> create(Provider<RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NavigationController> navigatorProvider, Provider<Drm> drmProvider, Provider<Boolean> deactivateDrmAtLogoutProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<CookieManagerWrapper> cookieManagerWrapperProvider, Provider<LoginListener> loginSessionProvider, Provider<SyncServiceControl> bookmarkSynchronizerProvider, Provider<Boolean> deviceIsPhoneProvider, Provider<ImageUrlFactory> imageLoaderProvider, Provider<AppFeatures> appFeaturesProvider, Provider<AgeRatingMapper> ageRatingMapperProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<CrashReporter> crashReporterProvider, Provider<FeaturesConfiguration> configurationProvider, Provider<ProfileRepository> profileManagerProvider) {  
      return new AuthenticationFragment_MembersInjector(refWatcherProvider, analyticsTrackerProvider, navigatorProvider, drmProvider, deactivateDrmAtLogoutProvider, taskExecutorProvider, cookieManagerWrapperProvider, loginSessionProvider, bookmarkSynchronizerProvider, deviceIsPhoneProvider, imageLoaderProvider, appFeaturesProvider, ageRatingMapperProvider, umaSpsLibraryProvider, crashReporterProvider, configurationProvider, profileManagerProvider);
  }

  /**
   * Each static helper from here on sets one field from its provider and does no null check, so a
   * null instance fails with NullPointerException.
   */
  public static void injectStartupStep(AuthenticationFragment instance, Provider<Drm> drmProvider) {
    instance.startupStep = drmProvider.get();
  }

  /**
   * Fills navigator, which the fragment reads only in navigateAfterAuth.
   */
  public static void injectNavigator(AuthenticationFragment instance, Provider<NavigationController> navigatorProvider) {
    instance.navigator = navigatorProvider.get();
  }

  /**
   * The provider's Boolean is auto-unboxed into a primitive field, so a null value throws
   * NullPointerException.
   */
  public static void injectDeactivateDrmAtLogout(AuthenticationFragment instance, Provider<Boolean> deactivateDrmAtLogoutProvider) {
    instance.deactivateDrmAtLogout = deactivateDrmAtLogoutProvider.get();
  }

  /**
   * Fills commonService, passed to LogoutController in onCreate.
   */
  public static void injectCommonService(AuthenticationFragment instance, Provider<TaskExecutor> taskExecutorProvider) {
    instance.commonService = taskExecutorProvider.get();
  }

  /**
   * Fills utils, also handed to LogoutController.
   */
  public static void injectUtils(AuthenticationFragment instance, Provider<CookieManagerWrapper> cookieManagerWrapperProvider) {
    instance.utils = cookieManagerWrapperProvider.get();
  }

  /**
   * Fills loginSession, shared by LogoutController and each LoginPresenter.
   */
  public static void injectLoginSession(AuthenticationFragment instance, Provider<LoginListener> loginSessionProvider) {
    instance.loginSession = loginSessionProvider.get();
  }

  /**
   * Fills bookmarkSynchronizer, which the fragment uses only when it builds a LoginPresenter.
   */
  public static void injectBookmarkSynchronizer(AuthenticationFragment instance, Provider<SyncServiceControl> bookmarkSynchronizerProvider) {
    instance.bookmarkSynchronizer = bookmarkSynchronizerProvider.get();
  }

  /**
   * Same unboxing rule as for deactivateDrmAtLogout.
   */
  public static void injectDeviceIsPhone(AuthenticationFragment instance, Provider<Boolean> deviceIsPhoneProvider) {
    instance.deviceIsPhone = deviceIsPhoneProvider.get();
  }

  /**
   * Fills imageLoader, passed to LogoutController.
   */
  public static void injectImageLoader(AuthenticationFragment instance, Provider<ImageUrlFactory> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Fills appFeatures, whose isConnected check gates both button handlers.
   */
  public static void injectAppFeatures(AuthenticationFragment instance, Provider<AppFeatures> appFeaturesProvider) {
    instance.appFeatures = appFeaturesProvider.get();
  }

  /**
   * Fills ageRatingMapper, passed to LogoutController.
   */
  public static void injectAgeRatingMapper(AuthenticationFragment instance, Provider<AgeRatingMapper> ageRatingMapperProvider) {
    instance.ageRatingMapper = ageRatingMapperProvider.get();
  }

  /**
   * Fills sessionManager, which both LoginPresenter and LogoutController receive.
   */
  public static void injectSessionManager(AuthenticationFragment instance, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {
    instance.sessionManager = umaSpsLibraryProvider.get();
  }

  /**
   * Fills eventBus, which must be set before onAttach calls eventBus.log on the fragment.
   */
  public static void injectEventBus(AuthenticationFragment instance, Provider<CrashReporter> crashReporterProvider) {
    instance.eventBus = crashReporterProvider.get();
  }

  /**
   * Fills configuration, which the fragment reads for the email display, up-front authentication
   * and the login presenter.
   */
  public static void injectConfiguration(AuthenticationFragment instance, Provider<FeaturesConfiguration> configurationProvider) {
    instance.configuration = configurationProvider.get();
  }

  public static void injectProfileManager(AuthenticationFragment instance, Provider<ProfileRepository> profileManagerProvider) {
    instance.profileManager = profileManagerProvider.get();
  }
}
