/*
 * Dagger factory that assembles a DeepLinkRouter. The static create method takes the module and
 * sixteen providers, the private constructor stores them, and each get() call resolves every
 * provider once, in field order, and passes eleven of the resolved values to the router
 * constructor. Nothing is cached between calls, so every get() returns a new router; whether the
 * dependencies inside it are new depends on how each provider is scoped. The router keeps the
 * values it receives for its lifetime and hands them to the deep link actions it creates.
 */
package com.welravel.uma.app.deeplink;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.series.VcmSuffixChecker;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkRouterFactory implements Factory<DeepLinkRouter> {
  private final DeepLinkModule module;

  /**
   * The one error view resolved per get() is shared by every action that router creates, so all
   * toasts and dialogs for its links go through it.
   */
  private final Provider<DeepLinkErrorView> errorViewProvider;

  private final Provider<DeepLinkUriUtils> uriUtilsProvider;

  /**
   * The resolved checker goes to both the details and VOD play links; only DetailsDeepLink calls
   * checkForVcmSuffix on it, while the VOD link just tests the static marker.
   */
  private final Provider<VcmSuffixChecker> vcmResolverProvider;

  /**
   * The repository resolved from this is given only to VodPlayDeepLink, which looks up downloaded
   * items by crid; LinearPlayDeepLink builds its own repository from the activity instead.
   */
  private final Provider<ContentResolverRepository> contentProviderProvider;

  private final Provider<ButtonOptionsFactory> actionButtonsProvider;

  /**
   * Used by the linear and VOD play links to build the watch, play and login actions they perform
   * through the action host from DeepLinkBase.
   */
  private final Provider<ButtonFactory> buttonHandlerProvider;

  private final Provider<Boolean> deviceIsPhoneProvider;

  private final Provider<String> contentIdProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CalendarProvider> calendarProviderProvider;

  private final Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;

  private final Provider<CloudASClient> cloudClientProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ImageUrlFactory> imagesProvider;

  private final Provider<MutableRegionManager> accountManagerProvider;

  private final Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksSynchronizerProvider;

  private DeepLinkRouterFactory(
      DeepLinkModule module,
      Provider<DeepLinkErrorView> errorViewProvider,
      Provider<DeepLinkUriUtils> uriUtilsProvider,
      Provider<VcmSuffixChecker> vcmResolverProvider,
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<ButtonOptionsFactory> actionButtonsProvider,
      Provider<ButtonFactory> buttonHandlerProvider,
      Provider<Boolean> deviceIsPhoneProvider,
      Provider<String> contentIdProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProviderProvider,
      Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider,
      Provider<CloudASClient> cloudClientProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<MutableRegionManager> accountManagerProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksSynchronizerProvider) {
    // Each assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException the first time get() calls it.
    assert module != null;
    this.module = module;
    assert errorViewProvider != null;
    this.errorViewProvider = errorViewProvider;
    assert uriUtilsProvider != null;
    this.uriUtilsProvider = uriUtilsProvider;
    assert vcmResolverProvider != null;
    this.vcmResolverProvider = vcmResolverProvider;
    assert contentProviderProvider != null;
    this.contentProviderProvider = contentProviderProvider;
    assert actionButtonsProvider != null;
    this.actionButtonsProvider = actionButtonsProvider;
    assert buttonHandlerProvider != null;
    this.buttonHandlerProvider = buttonHandlerProvider;
    assert deviceIsPhoneProvider != null;
    this.deviceIsPhoneProvider = deviceIsPhoneProvider;
    assert contentIdProvider != null;
    this.contentIdProvider = contentIdProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert calendarProviderProvider != null;
    this.calendarProviderProvider = calendarProviderProvider;
    assert updaterFactoryProvider != null;
    this.updaterFactoryProvider = updaterFactoryProvider;
    assert cloudClientProvider != null;
    this.cloudClientProvider = cloudClientProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert bookmarksSynchronizerProvider != null;
    this.bookmarksSynchronizerProvider = bookmarksSynchronizerProvider;
  }

  @Override
  public DeepLinkRouter get() {
    DeepLinkErrorView errorView = errorViewProvider.get();
    DeepLinkUriUtils uriUtils = uriUtilsProvider.get();
    VcmSuffixChecker vcmResolver = vcmResolverProvider.get();
    ContentResolverRepository contentProvider = contentProviderProvider.get();
    ButtonOptionsFactory actionButtons = actionButtonsProvider.get();
    ButtonFactory buttonHandler = buttonHandlerProvider.get();
    // Unboxing the provider's Boolean here throws NullPointerException if it returns null.
    boolean deviceIsPhone = deviceIsPhoneProvider.get();
    // Not the id parsed from the uri path: the router passes this value to DetailsDeepLink as the
    // vcm base url used by checkForVcmSuffix.
    String contentId = contentIdProvider.get();
    // some providers are resolved although the router does not take their values
    dateFormatterProvider.get();
    calendarProviderProvider.get();
    // Only LinearPlayDeepLink receives this, and it asks it for a new ServiceListUpdater on every
    // execute.
    ServiceListUpdater.UpdaterFactory serviceLoader = updaterFactoryProvider.get();
    cloudClientProvider.get();
    crashReporterProvider.get();
    imagesProvider.get();
    // The manager object, not a region, is handed on; the links call getRegion when they run, so a
    // region change after this point is still picked up.
    MutableRegionManager accountManager = accountManagerProvider.get();
    // Passed to the details and VOD play links, which give it to ParallelSearchPresenter along
    // with the search request.
    BookmarksSynchronizationService.SyncServiceControl bookmarksSynchronizer = bookmarksSynchronizerProvider.get();
    // checkNotNull cannot throw here, because a constructor expression never yields null.
    return Preconditions.checkNotNull(
        new DeepLinkRouter(
            errorView,
            uriUtils,
            vcmResolver,
            contentProvider,
            actionButtons,
            buttonHandler,
            deviceIsPhone,
            contentId,
            serviceLoader,
            accountManager,
            bookmarksSynchronizer
        ),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Arguments go to the private constructor positionally and unchanged; every parameter has a
   * distinct type, so a misordered argument fails to compile.
   */
  public static Factory<DeepLinkRouter> create(
      DeepLinkModule module,
      Provider<DeepLinkErrorView> errorViewProvider,
      Provider<DeepLinkUriUtils> uriUtilsProvider,
      Provider<VcmSuffixChecker> vcmResolverProvider,
      Provider<ContentResolverRepository> contentProviderProvider,
      Provider<ButtonOptionsFactory> actionButtonsProvider,
      Provider<ButtonFactory> buttonHandlerProvider,
      Provider<Boolean> deviceIsPhoneProvider,
      Provider<String> contentIdProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProviderProvider,
      Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider,
      Provider<CloudASClient> cloudClientProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ImageUrlFactory> imagesProvider,
      Provider<MutableRegionManager> accountManagerProvider,
      Provider<BookmarksSynchronizationService.SyncServiceControl> bookmarksSynchronizerProvider) {
    return new DeepLinkRouterFactory(
    		module, 
    		errorViewProvider, 
    		uriUtilsProvider, 
    		vcmResolverProvider, 
    		contentProviderProvider, 
    		actionButtonsProvider,
    		buttonHandlerProvider, 
            deviceIsPhoneProvider,
            contentIdProvider,
            dateFormatterProvider,
            calendarProviderProvider,
            updaterFactoryProvider,
            cloudClientProvider,
            crashReporterProvider,
            imagesProvider,
            accountManagerProvider,
            bookmarksSynchronizerProvider);
  }
}
