package com.welravel.uma.app.details.injection;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.details.DetailsItemDependencies;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

/**
 * Builds a new DetailsItemDependencies on every get(), calling all ten providers each time.
 */
@SuppressWarnings("unchecked")
public final class DetailsHelperFactory implements dagger.internal.Factory<DetailsItemDependencies> {

  private final Provider<PvrItemProvider> pvrItemProvider;
  private final Provider<ItemTextFormatter> settingsProvider;
  private final Provider<ButtonOptionsFactory> buttonsProvider;
  private final Provider<DeviceInfo> featureProvider;
  private final Provider<ButtonFactory> buttonProvider;
  private final Provider<ImageUrlFactory> imagesProvider;
  private final Provider<DateFormatter> timeProvider;
  private final Provider<CalendarProvider> dateProvider;
  private final Provider<AgeRatingMapper> ageRatingProvider;
  private final Provider<LabelFormatter> collectionViewProvider;

  /**
   * The locals pin the order in which the providers are called, which differs from the constructor
   * argument order below.
   */
  @Override
  public final DetailsItemDependencies get() {
    PvrItemProvider pvrItem = pvrItemProvider.get();
    ItemTextFormatter itemTextFormatter = settingsProvider.get();
    ButtonOptionsFactory buttonOptionsFactory = buttonsProvider.get();
    DeviceInfo deviceInfo = featureProvider.get();
    ButtonFactory buttonFactory = buttonProvider.get();
    ImageUrlFactory imageUrlFactory = imagesProvider.get();
    DateFormatter dateFormatter = timeProvider.get();
    CalendarProvider calendarProvider = dateProvider.get();
    AgeRatingMapper ageRatingMapper = ageRatingProvider.get();
    LabelFormatter labelFormatter = collectionViewProvider.get();
    // imageUrlFactory goes first to the constructor even though it is fetched sixth; keep this
    // order when changing either list.
    return dagger.internal.Preconditions.checkNotNull(
        new DetailsItemDependencies(
            imageUrlFactory,
            pvrItem,
            itemTextFormatter,
            buttonOptionsFactory,
            deviceInfo,
            buttonFactory,
            dateFormatter,
            calendarProvider,
            ageRatingMapper,
            labelFormatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order matches create, not the DetailsItemDependencies constructor.
   */
  private DetailsHelperFactory(
      final Provider<PvrItemProvider> pvrItemProvider,
      final Provider<ItemTextFormatter> settingsProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<DeviceInfo> featureProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DateFormatter> timeProvider,
      final Provider<CalendarProvider> dateProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<LabelFormatter> collectionViewProvider) {
    // Checked only with assertions enabled; otherwise a null provider is first noticed inside
    // get().
    assert pvrItemProvider != null;
    this.pvrItemProvider = pvrItemProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
    assert buttonProvider != null;
    this.buttonProvider = buttonProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert dateProvider != null;
    this.dateProvider = dateProvider;
    assert ageRatingProvider != null;
    this.ageRatingProvider = ageRatingProvider;
    assert collectionViewProvider != null;
    this.collectionViewProvider = collectionViewProvider;
  }

  /**
   * Only stores the providers; none of them is called until get().
   */
  public static dagger.internal.Factory<DetailsItemDependencies> create(
      final Provider<PvrItemProvider> pvrItemProvider,
      final Provider<ItemTextFormatter> settingsProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<DeviceInfo> featureProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DateFormatter> timeProvider,
      final Provider<CalendarProvider> dateProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<LabelFormatter> collectionViewProvider) {
    return new DetailsHelperFactory(
        pvrItemProvider,
        settingsProvider,
        buttonsProvider,
        featureProvider,
        buttonProvider,
        imagesProvider,
        timeProvider,
        dateProvider,
        ageRatingProvider,
        collectionViewProvider);
  }
}
