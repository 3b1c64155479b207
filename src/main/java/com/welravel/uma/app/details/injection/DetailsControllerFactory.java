/*
 * Builds the dependency bundle for the details presenter from sixteen providers. create() is the
 * only entry point, since the constructor is private; it stores the providers unchanged, and each
 * get() pulls every provider once and constructs a new DetailsPresenterDependencies, passing
 * fifteen values directly and the sixteenth, the OTT checker, wrapped in a new
 * AssetCompatibilityChecker. No caching happens here: DetailsComponent wraps this factory in
 * DoubleCheck so it is built once per component.
 */
package com.welravel.uma.app.details.injection;

import android.os.Handler;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.details.DetailsItemDependencies;
import com.welravel.uma.app.details.DetailsPresenterDependencies;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.utils.date.CalendarProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DetailsControllerFactory implements dagger.internal.Factory<DetailsPresenterDependencies> {

  /**
   * In DetailsComponent this is the memoized DetailsHelperFactory provider, so the item
   * dependencies are built, if not already, during the first get() here.
   */
  private final Provider<DetailsItemDependencies> detailsHelperProvider;
  private final Provider<ButtonOptionsFactory> buttonsProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
  private final Provider<ButtonFactory> buttonProvider;
  private final Provider<ContentResolverRepository> contentProvider;
  private final Provider<PvrItemProvider> pvrProvider;
  /**
   * In DetailsComponent this provider does not cache, so this read and the ones made for the label
   * formatter and item dependencies each call the application component's getter separately.
   */
  private final Provider<ItemTextFormatter> itemTextFormatterProvider;
  private final Provider<CalendarProvider> calendarProviderProvider;
  private final Provider<AgeRatingMapper> ageRatingProvider;
  private final Provider<ConfigurationStep> configurationProvider;
  private final Provider<ByteCount> byteCountProvider;
  /**
   * Receives the same memoized provider that DetailsHelperFactory gets, so the presenter and item
   * dependencies share one LabelFormatter.
   */
  private final Provider<LabelFormatter> labelFormatterProvider;
  /**
   * Comes from MainHandlerFactory through DoubleCheck, so it yields one Handler on the main
   * looper.
   */
  private final Provider<Handler> handlerProvider;
  private final Provider<ImageUrlFactory> imagesProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  /**
   * Never passed on directly: each get() wraps its value in a fresh AssetCompatibilityChecker.
   */
  private final Provider<OttStreambleChecker> ottCheckerProvider;

  @Override
  public final DetailsPresenterDependencies get() {
    // Arguments are evaluated left to right, so providers run in the listed order, and one that
    // throws stops the build before the later ones are called. The null check cannot fail on an
    // object just created with new; it only keeps the non-null contract of the factory.
    return dagger.internal.Preconditions.checkNotNull(
        new DetailsPresenterDependencies(
            detailsHelperProvider.get(),
            buttonsProvider.get(),
            appFeaturesProvider.get(),
            buttonProvider.get(),
            contentProvider.get(),
            pvrProvider.get(),
            itemTextFormatterProvider.get(),
            calendarProviderProvider.get(),
            ageRatingProvider.get(),
            configurationProvider.get(),
            byteCountProvider.get(),
            labelFormatterProvider.get(),
            handlerProvider.get(),
            imagesProvider.get(),
            deviceInfoProvider.get(),
            new AssetCompatibilityChecker(ottCheckerProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private, so instances come only from create; each parameter is stored in the field of the same
   * name with no wrapping.
   */
  private DetailsControllerFactory(
      final Provider<DetailsItemDependencies> detailsHelperProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<AppFeatures> appFeaturesProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ContentResolverRepository> contentProvider,
      final Provider<PvrItemProvider> pvrProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider,
      final Provider<CalendarProvider> calendarProviderProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<ConfigurationStep> configurationProvider,
      final Provider<ByteCount> byteCountProvider,
      final Provider<LabelFormatter> labelFormatterProvider,
      final Provider<Handler> handlerProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DeviceInfo> deviceInfoProvider,
      final Provider<OttStreambleChecker> ottCheckerProvider) {
    // These asserts check only when assertions are enabled; without them a null provider is stored
    // and the failure appears later as a NullPointerException inside get().
    assert detailsHelperProvider != null;
    this.detailsHelperProvider = detailsHelperProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert buttonProvider != null;
    this.buttonProvider = buttonProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert pvrProvider != null;
    this.pvrProvider = pvrProvider;
    assert itemTextFormatterProvider != null;
    this.itemTextFormatterProvider = itemTextFormatterProvider;
    assert calendarProviderProvider != null;
    this.calendarProviderProvider = calendarProviderProvider;
    assert ageRatingProvider != null;
    this.ageRatingProvider = ageRatingProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert byteCountProvider != null;
    this.byteCountProvider = byteCountProvider;
    assert labelFormatterProvider != null;
    this.labelFormatterProvider = labelFormatterProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert ottCheckerProvider != null;
    this.ottCheckerProvider = ottCheckerProvider;
  }

  /**
   * Takes the providers in the same order as the constructor. Every parameter has a distinct
   * Provider type argument, so passing two of them in swapped positions fails to compile rather
   * than wiring the wrong dependency.
   */
  public static dagger.internal.Factory<DetailsPresenterDependencies> create(
      final Provider<DetailsItemDependencies> detailsHelperProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<AppFeatures> appFeaturesProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ContentResolverRepository> contentProvider,
      final Provider<PvrItemProvider> pvrProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider,
      final Provider<CalendarProvider> calendarProviderProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<ConfigurationStep> configurationProvider,
      final Provider<ByteCount> byteCountProvider,
      final Provider<LabelFormatter> labelFormatterProvider,
      final Provider<Handler> handlerProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DeviceInfo> deviceInfoProvider,
      final Provider<OttStreambleChecker> ottCheckerProvider) {
    return new DetailsControllerFactory(
        detailsHelperProvider,
        buttonsProvider,
        appFeaturesProvider,
        buttonProvider,
        contentProvider,
        pvrProvider,
        itemTextFormatterProvider,
        calendarProviderProvider,
        ageRatingProvider,
        configurationProvider,
        byteCountProvider,
        labelFormatterProvider,
        handlerProvider,
        imagesProvider,
        deviceInfoProvider,
        ottCheckerProvider);
  }
}
