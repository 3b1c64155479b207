/*
 * Connects an ApplicationComponent to the injection of a DetailsActivity. The caller gets a
 * Builder from builder(), sets its component field and passes it to the public constructor, which
 * runs initialize once; after that injectMembers may be called for each activity. initialize wraps
 * one application-component getter per anonymous provider, then feeds those providers into
 * CollectionViewFactory, DetailsHelperFactory and DetailsControllerFactory, and finally into the
 * activity's members injector. The label formatter, item dependencies, main handler and presenter
 * dependencies are memoized with DoubleCheck, so each is built once per DetailsComponent, while
 * the anonymous providers ask the application component again on every get().
 */
package com.welravel.uma.app.details.injection;

import android.content.Context;
import android.os.Handler;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.details.DetailsItemDependencies;
import com.welravel.uma.app.details.DetailsPresenterDependencies;
import com.welravel.uma.app.details.DetailsActivityMembersInjector;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.SideloadService.SideloadServiceListener;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

/** Injects the dependencies of a {@link DetailsActivity} taken from the application component. */
public final class DetailsComponent implements DetailsInjector {

  /**
   * Every provider field is assigned exactly once, inside initialize during construction, and none
   * is reassigned later, so the factories that captured them keep seeing the same objects.
   */
  private Provider<RestartHelper> restartHelperProvider;
  private Provider<LocaleChangeState> appStateProvider;
  private Provider<DeviceInfo> deviceInfoProvider;
  private Provider<PvrItemProvider> pvrItemProvider;
  private Provider<ItemTextFormatter> itemTextFormatterProvider;
  private Provider<ButtonOptionsFactory> buttonsProvider;
  private Provider<ButtonFactory> buttonProvider;
  private Provider<ImageUrlFactory> imagesProvider;
  private Provider<DateFormatter> dateFormatterProvider;
  private Provider<CalendarProvider> calendarProviderProvider;
  private Provider<AgeRatingMapper> ageRatingProvider;
  /**
   * Read only by the label formatter factory in this component.
   */
  private Provider<Context> contextProvider;
  /**
   * Memoized, and the same provider object goes to both DetailsHelperFactory and
   * DetailsControllerFactory, so both dependency sets share one LabelFormatter.
   */
  private Provider<LabelFormatter> labelFormatterProvider;
  private Provider<DetailsItemDependencies> detailsHelperProvider;
  private Provider<AppFeatures> appFeaturesProvider;
  private Provider<ContentResolverRepository> contentProvider;
  private Provider<ConfigurationStep> configurationProvider;
  private Provider<ByteCount> byteCountProvider;
  /**
   * Wraps MainHandlerFactory in DoubleCheck, so one main-looper Handler is created on first use
   * and then shared for the life of this component.
   */
  private Provider<Handler> handlerProvider;
  private Provider<OttStreambleChecker> ottCheckerProvider;
  /**
   * Memoized: the first get() builds the presenter dependencies, which in turn pulls the memoized
   * item dependencies and label formatter; later calls return that same object.
   */
  private Provider<DetailsPresenterDependencies> detailsControllerProvider;
  private Provider<Picasso> picassoProvider;
  /**
   * Holds no cached value: each get() returns whatever component.isBoxConnectivityEnabled() gives
   * at that moment.
   */
  private Provider<Boolean> flagProvider;
  private Provider<BoxTypeChecker> boxTypeCheckerProvider;
  private Provider<LocaleUpdater> localeUpdaterProvider;
  private Provider<CrashReporter> crashReporterProvider;
  private Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;
  private Provider<SideloadServiceListener> sideloadServiceProvider;
  /**
   * Built last in initialize from twelve of the providers above; injectMembers does nothing but
   * delegate to it.
   */
  private dagger.MembersInjector<DetailsActivity> membersInjector;

  /**
   * The byte only tells this constructor apart from the private one.
   */
  public DetailsComponent(final Builder builder, final byte ignored) {
    // Delegates to the private constructor, so initialize runs once per instance;
    // builder.component must be set by now because each anonymous provider copies it during that
    // call.
    this(builder);
  }

  private DetailsComponent(final Builder builder) {
    // This assert checks only when assertions are enabled; otherwise a null builder fails with a
    // NullPointerException as soon as initialize reads builder.component.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a Builder whose component field is still null; the caller must assign it before
   * handing the builder to the constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the fields in dependency order: a provider has to be assigned before any factory that
   * takes it, because create receives the current field value and a field still unassigned would
   * be passed as null. The members injector comes last since it needs the memoized presenter
   * dependencies.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous Factory of this shape calls one getter of the application component on every
    // get() and, through checkNotNull, throws a NullPointerException carrying the message shown if
    // that getter returns null.
    this.restartHelperProvider =
        new dagger.internal.Factory<RestartHelper>() {
          // Copied when this Factory object is created inside initialize, so reassigning
          // builder.component afterwards has no effect on this component; a null copied here is
          // only noticed at the first get(), as a NullPointerException.
          private final ApplicationComponent component = builder.component;

          @Override
          public final RestartHelper get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getRestartHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.appStateProvider =
        new dagger.internal.Factory<LocaleChangeState>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final LocaleChangeState get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getLocaleChangeState(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.deviceInfoProvider =
        new dagger.internal.Factory<DeviceInfo>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final DeviceInfo get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getDeviceInfo(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Shared by DetailsHelperFactory and DetailsControllerFactory; since it does not cache, each
    // of them gets whatever component.getPvrItemProvider() returns when it builds.
    this.pvrItemProvider =
        new dagger.internal.Factory<PvrItemProvider>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final PvrItemProvider get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getPvrItemProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.itemTextFormatterProvider =
        new dagger.internal.Factory<ItemTextFormatter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ItemTextFormatter get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getItemTextFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.buttonsProvider =
        new dagger.internal.Factory<ButtonOptionsFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ButtonOptionsFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getButtonOptionsFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.buttonProvider =
        new dagger.internal.Factory<ButtonFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ButtonFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getButtonFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.imagesProvider =
        new dagger.internal.Factory<ImageUrlFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ImageUrlFactory get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getImageUrlFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dateFormatterProvider =
        new dagger.internal.Factory<DateFormatter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final DateFormatter get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getDateFormatter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.calendarProviderProvider =
        new dagger.internal.Factory<CalendarProvider>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final CalendarProvider get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getCalendarProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.ageRatingProvider =
        new dagger.internal.Factory<AgeRatingMapper>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AgeRatingMapper get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getAgeRatingMapper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contextProvider =
        new dagger.internal.Factory<Context>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final Context get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Needs contextProvider, dateFormatterProvider and itemTextFormatterProvider, so it must come
    // after all three are assigned.
    this.labelFormatterProvider =
        dagger.internal.DoubleCheck
            .provider(
                CollectionViewFactory.create(
                    this.contextProvider, this.dateFormatterProvider, this.itemTextFormatterProvider));
    // Every provider passed here must already be assigned, including labelFormatterProvider just
    // above.
    this.detailsHelperProvider =
        dagger.internal.DoubleCheck
            .provider(
                DetailsHelperFactory.create(
                    this.pvrItemProvider,
                    this.itemTextFormatterProvider,
                    this.buttonsProvider,
                    this.deviceInfoProvider,
                    this.buttonProvider,
                    this.imagesProvider,
                    this.dateFormatterProvider,
                    this.calendarProviderProvider,
                    this.ageRatingProvider,
                    this.labelFormatterProvider));
    // Assigned after detailsHelperProvider, which does not take it; it only has to precede
    // detailsControllerProvider and membersInjector, which do.
    this.appFeaturesProvider =
        new dagger.internal.Factory<AppFeatures>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AppFeatures get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getFeatureFlags(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Taken only by DetailsControllerFactory, so it just has to be assigned before
    // detailsControllerProvider.
    this.contentProvider =
        new dagger.internal.Factory<ContentResolverRepository>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ContentResolverRepository get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getContentProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Also taken only by DetailsControllerFactory, with the same ordering rule as contentProvider.
    this.configurationProvider =
        new dagger.internal.Factory<ConfigurationStep>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ConfigurationStep get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getConfigurationStep(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.byteCountProvider =
        new dagger.internal.Factory<ByteCount>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ByteCount get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getByteCount(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // MainHandlerFactory.create() returns its single enum constant, which creates a new Handler
    // per get(); DoubleCheck turns that into one Handler per component.
    this.handlerProvider = dagger.internal.DoubleCheck.provider(MainHandlerFactory.create());
    // Its value is not passed on as is: DetailsControllerFactory wraps it in a new
    // AssetCompatibilityChecker each time it builds presenter dependencies.
    this.ottCheckerProvider =
        new dagger.internal.Factory<OttStreambleChecker>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final OttStreambleChecker get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getOttStreambleChecker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must follow detailsHelperProvider, labelFormatterProvider, handlerProvider and
    // ottCheckerProvider, which are all assigned above.
    this.detailsControllerProvider =
        dagger.internal.DoubleCheck
            .provider(
                DetailsControllerFactory.create(
                    this.detailsHelperProvider,
                    this.buttonsProvider,
                    this.appFeaturesProvider,
                    this.buttonProvider,
                    this.contentProvider,
                    this.pvrItemProvider,
                    this.itemTextFormatterProvider,
                    this.calendarProviderProvider,
                    this.ageRatingProvider,
                    this.configurationProvider,
                    this.byteCountProvider,
                    this.labelFormatterProvider,
                    this.handlerProvider,
                    this.imagesProvider,
                    this.deviceInfoProvider,
                    this.ottCheckerProvider));
    // The providers from here through sideloadServiceProvider feed only membersInjector, so their
    // position only has to be before that final assignment.
    this.picassoProvider =
        new dagger.internal.Factory<Picasso>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final Picasso get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getPicasso(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.flagProvider =
        new dagger.internal.Factory<Boolean>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final Boolean get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.isBoxConnectivityEnabled(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.boxTypeCheckerProvider =
        new dagger.internal.Factory<BoxTypeChecker>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final BoxTypeChecker get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getBoxTypeChecker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.localeUpdaterProvider =
        new dagger.internal.Factory<LocaleUpdater>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final LocaleUpdater get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getLocaleUpdater(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The CrashReporter is served by the application component's getCommonHelpers() getter.
    this.crashReporterProvider =
        new dagger.internal.Factory<CrashReporter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final CrashReporter get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getCommonHelpers(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.adobeAnalyticsManagerProvider =
        new dagger.internal.Factory<AdobeAnalyticsManager>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AdobeAnalyticsManager get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getAnalyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sideloadServiceProvider =
        new dagger.internal.Factory<SideloadServiceListener>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final SideloadServiceListener get() {
            return dagger.internal.Preconditions.checkNotNull(
                component.getSideloadServiceListener(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Assigned last, as it takes detailsControllerProvider and the seven providers assigned just
    // before it, all of which must already be set.
    this.membersInjector =
        DetailsActivityMembersInjector.create(
            this.restartHelperProvider,
            this.appStateProvider,
            this.deviceInfoProvider,
            this.detailsControllerProvider,
            this.picassoProvider,
            this.appFeaturesProvider,
            this.flagProvider,
            this.boxTypeCheckerProvider,
            this.localeUpdaterProvider,
            this.crashReporterProvider,
            this.adobeAnalyticsManagerProvider,
            this.sideloadServiceProvider);
  }

  @Override
  public final void injectMembers(final DetailsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Carries the only input of this component. The constructor is private, so builder() is the sole
   * way to get one, and component is a public field with no setter or check.
   */
  public static final class Builder {
    public ApplicationComponent component;

    private Builder() {}
  }
}
