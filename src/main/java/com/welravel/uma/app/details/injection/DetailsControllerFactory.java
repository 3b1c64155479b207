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

/**
 * Produces DetailsPresenterDependencies from sixteen providers, calling each one again on every
 * get().
 */
@SuppressWarnings("unchecked")
public final class DetailsControllerFactory implements dagger.internal.Factory<DetailsPresenterDependencies> {

  private final Provider<DetailsItemDependencies> detailsHelperProvider;
  private final Provider<ButtonOptionsFactory> buttonsProvider;
  /**
   * The field names do not follow the types: featureProvider holds AppFeatures here and
   * featureAppProvider holds DeviceInfo, the reverse of the names used in DetailsComponent.
   */
  private final Provider<AppFeatures> featureProvider;
  private final Provider<ButtonFactory> buttonProvider;
  private final Provider<ContentResolverRepository> contentProvider;
  private final Provider<PvrItemProvider> pvrProvider;
  private final Provider<ItemTextFormatter> settingsProvider;
  private final Provider<CalendarProvider> dateProvider;
  private final Provider<AgeRatingMapper> ageRatingProvider;
  private final Provider<ConfigurationStep> configurationProvider;
  private final Provider<ByteCount> loginProvider;
  private final Provider<LabelFormatter> collectionViewProvider;
  private final Provider<Handler> handlerProvider;
  private final Provider<ImageUrlFactory> imagesProvider;
  private final Provider<DeviceInfo> featureAppProvider;
  private final Provider<OttStreambleChecker> ottCheckerProvider;

  /**
   * Each call creates a new DetailsPresenterDependencies and a new AssetCompatibilityChecker; no
   * instance is reused between calls.
   */
  @Override
  public final DetailsPresenterDependencies get() {
    // Arguments are evaluated left to right, so the providers are called in the order listed, and
    // the details-helper provider runs first.
    return dagger.internal.Preconditions.checkNotNull(
        new DetailsPresenterDependencies(
            detailsHelperProvider.get(),
            buttonsProvider.get(),
            featureProvider.get(),
            buttonProvider.get(),
            contentProvider.get(),
            pvrProvider.get(),
            settingsProvider.get(),
            dateProvider.get(),
            ageRatingProvider.get(),
            configurationProvider.get(),
            loginProvider.get(),
            collectionViewProvider.get(),
            handlerProvider.get(),
            imagesProvider.get(),
            featureAppProvider.get(),
            new AssetCompatibilityChecker(ottCheckerProvider.get())),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order must match create and the call in DetailsComponent; the provider types
   * differ, so a swapped argument fails to compile.
   */
  private DetailsControllerFactory(
      final Provider<DetailsItemDependencies> detailsHelperProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<AppFeatures> featureProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ContentResolverRepository> contentProvider,
      final Provider<PvrItemProvider> pvrProvider,
      final Provider<ItemTextFormatter> settingsProvider,
      final Provider<CalendarProvider> dateProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<ConfigurationStep> configurationProvider,
      final Provider<ByteCount> loginProvider,
      final Provider<LabelFormatter> collectionViewProvider,
      final Provider<Handler> handlerProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DeviceInfo> featureAppProvider,
      final Provider<OttStreambleChecker> ottCheckerProvider) {
    // Active only with assertions enabled; otherwise a null provider fails later, when get() calls
    // it.
    assert detailsHelperProvider != null;
    this.detailsHelperProvider = detailsHelperProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
    assert buttonProvider != null;
    this.buttonProvider = buttonProvider;
    assert contentProvider != null;
    this.contentProvider = contentProvider;
    assert pvrProvider != null;
    this.pvrProvider = pvrProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dateProvider != null;
    this.dateProvider = dateProvider;
    assert ageRatingProvider != null;
    this.ageRatingProvider = ageRatingProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert collectionViewProvider != null;
    this.collectionViewProvider = collectionViewProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert featureAppProvider != null;
    this.featureAppProvider = featureAppProvider;
    assert ottCheckerProvider != null;
    this.ottCheckerProvider = ottCheckerProvider;
  }

  /**
   * Stores the sixteen provider references without calling any of them.
   */
  public static dagger.internal.Factory<DetailsPresenterDependencies> create(
      final Provider<DetailsItemDependencies> detailsHelperProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<AppFeatures> featureProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ContentResolverRepository> contentProvider,
      final Provider<PvrItemProvider> pvrProvider,
      final Provider<ItemTextFormatter> settingsProvider,
      final Provider<CalendarProvider> dateProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<ConfigurationStep> configurationProvider,
      final Provider<ByteCount> loginProvider,
      final Provider<LabelFormatter> collectionViewProvider,
      final Provider<Handler> handlerProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DeviceInfo> featureAppProvider,
      final Provider<OttStreambleChecker> ottCheckerProvider) {
    return new DetailsControllerFactory(
        detailsHelperProvider,
        buttonsProvider,
        featureProvider,
        buttonProvider,
        contentProvider,
        pvrProvider,
        settingsProvider,
        dateProvider,
        ageRatingProvider,
        configurationProvider,
        loginProvider,
        collectionViewProvider,
        handlerProvider,
        imagesProvider,
        featureAppProvider,
        ottCheckerProvider);
  }
}
