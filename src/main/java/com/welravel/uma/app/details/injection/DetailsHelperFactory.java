/*
 * Builds the per-item dependency bundle for the details screen from ten providers. create() is the
 * only entry point; the constructor stores the providers as given, and each get() reads every
 * provider once and returns a new DetailsItemDependencies. Nothing is cached here:
 * DetailsComponent memoizes the factory with DoubleCheck, and DetailsControllerFactory consumes
 * its result.
 */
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

@SuppressWarnings("unchecked")
public final class DetailsHelperFactory implements dagger.internal.Factory<DetailsItemDependencies> {

  private final Provider<PvrItemProvider> pvrItemProvider;
  private final Provider<ItemTextFormatter> itemTextFormatterProvider;
  private final Provider<ButtonOptionsFactory> buttonsProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<ButtonFactory> buttonProvider;
  private final Provider<ImageUrlFactory> imagesProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<CalendarProvider> calendarProviderProvider;
  private final Provider<AgeRatingMapper> ageRatingProvider;
  /**
   * In DetailsComponent this is the memoized label formatter provider, so calling it here may
   * trigger the single LabelFormatter build.
   */
  private final Provider<LabelFormatter> labelFormatterProvider;

  @Override
  public final DetailsItemDependencies get() {
    // Every provider is read into a local first, in field order, so the order in which providers
    // run, and any memoized build they trigger, follows the fields rather than the constructor's
    // parameter order.
    PvrItemProvider pvrItem = pvrItemProvider.get();
    ItemTextFormatter itemTextFormatter = itemTextFormatterProvider.get();
    ButtonOptionsFactory buttonOptionsFactory = buttonsProvider.get();
    DeviceInfo deviceInfo = deviceInfoProvider.get();
    ButtonFactory buttonFactory = buttonProvider.get();
    ImageUrlFactory imageUrlFactory = imagesProvider.get();
    DateFormatter dateFormatter = dateFormatterProvider.get();
    CalendarProvider calendarProvider = calendarProviderProvider.get();
    AgeRatingMapper ageRatingMapper = ageRatingProvider.get();
    LabelFormatter labelFormatter = labelFormatterProvider.get();
    // The constructor's order differs from the fields: imageUrlFactory goes first, ahead of
    // pvrItem, and the rest follow in field order. The null check cannot fail on an object just
    // created with new.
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
   * Private; instances come only from create, and each parameter is stored in its field unchanged.
   */
  private DetailsHelperFactory(
      final Provider<PvrItemProvider> pvrItemProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<DeviceInfo> deviceInfoProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DateFormatter> dateFormatterProvider,
      final Provider<CalendarProvider> calendarProviderProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<LabelFormatter> labelFormatterProvider) {
    // These asserts check only with assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at the first get().
    assert pvrItemProvider != null;
    this.pvrItemProvider = pvrItemProvider;
    assert itemTextFormatterProvider != null;
    this.itemTextFormatterProvider = itemTextFormatterProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert buttonProvider != null;
    this.buttonProvider = buttonProvider;
    assert imagesProvider != null;
    this.imagesProvider = imagesProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert calendarProviderProvider != null;
    this.calendarProviderProvider = calendarProviderProvider;
    assert ageRatingProvider != null;
    this.ageRatingProvider = ageRatingProvider;
    assert labelFormatterProvider != null;
    this.labelFormatterProvider = labelFormatterProvider;
  }

  /**
   * Parameters follow the field order, not the DetailsItemDependencies constructor order. Each has
   * a distinct Provider type argument, so swapping two at a call site fails to compile.
   */
  public static dagger.internal.Factory<DetailsItemDependencies> create(
      final Provider<PvrItemProvider> pvrItemProvider,
      final Provider<ItemTextFormatter> itemTextFormatterProvider,
      final Provider<ButtonOptionsFactory> buttonsProvider,
      final Provider<DeviceInfo> deviceInfoProvider,
      final Provider<ButtonFactory> buttonProvider,
      final Provider<ImageUrlFactory> imagesProvider,
      final Provider<DateFormatter> dateFormatterProvider,
      final Provider<CalendarProvider> calendarProviderProvider,
      final Provider<AgeRatingMapper> ageRatingProvider,
      final Provider<LabelFormatter> labelFormatterProvider) {
    return new DetailsHelperFactory(
        pvrItemProvider,
        itemTextFormatterProvider,
        buttonsProvider,
        deviceInfoProvider,
        buttonProvider,
        imagesProvider,
        dateFormatterProvider,
        calendarProviderProvider,
        ageRatingProvider,
        labelFormatterProvider);
  }
}
