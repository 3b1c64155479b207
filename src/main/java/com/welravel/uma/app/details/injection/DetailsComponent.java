package com.welravel.uma.app.details.injection;

import android.content.Context;
import android.os.Handler;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.box.AccountManager2;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.details.DetailsItemDependencies;
import com.welravel.uma.app.details.DetailsPresenterDependencies;
import com.welravel.uma.app.details.DetailsPresenterFactory;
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
import com.d.c.u;

import javax.inject.Provider;

/** Injects the dependencies of a {@link DetailsActivity} taken from the application component. */
public final class DetailsComponent implements DetailsInjector {

  /**
   * Each provider field must be assigned in initialize before any factory that takes it is
   * created, because factories store the provider reference at creation time.
   */
  private Provider<RestartHelper> utilsProvider;
  private Provider<LocaleChangeState> appStateProvider;
  private Provider<DeviceInfo> featureProvider;
  private Provider<PvrItemProvider> pvrItemProvider;
  private Provider<ItemTextFormatter> assetProvider;
  private Provider<ButtonOptionsFactory> buttonsProvider;
  private Provider<ButtonFactory> buttonProvider;
  private Provider<ImageUrlFactory> imagesProvider;
  private Provider<DateFormatter> timeProvider;
  private Provider<CalendarProvider> dateProvider;
  private Provider<AgeRatingMapper> ageRatingProvider;
  private Provider<Context> contextProvider;
  private Provider<LabelFormatter> collectionViewProvider;
  private Provider<DetailsItemDependencies> detailsHelperProvider;
  private Provider<AccountManager2> featureAppProvider;
  private Provider<ContentResolverRepository> contentProvider;
  private Provider<ConfigurationStep> configurationProvider;
  private Provider<ByteCount> loginProvider;
  private Provider<Handler> handlerProvider;
  private Provider<OttStreambleChecker> ottCheckerProvider;
  private Provider<DetailsPresenterDependencies> detailsControllerProvider;
  private Provider<u> clientProvider;
  private Provider<Boolean> flagProvider;
  private Provider<BoxTypeChecker> ethanboxProvider;
  private Provider<LocaleUpdater> sessionProvider;
  private Provider<CrashReporter> commonProvider;
  private Provider<AdobeAnalyticsManager> accountProvider;
  private Provider<SideloadServiceListener> sideloadServiceProvider;
  /**
   * Built last in initialize; injectMembers uses it, so it must not be called before construction
   * finishes.
   */
  private a.b_2<DetailsActivity> membersInjector;

  /**
   * Construction goes only through Builder; the builder's component must already be set, since
   * every provider copies it during initialize.
   */
  private DetailsComponent(final Builder builder) {
    // Checked only when assertions are enabled; otherwise a null builder fails with a
    // NullPointerException inside initialize.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Set the public component field on the returned Builder before it reaches the constructor.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a factory given a provider field that is still unassigned stores
   * null, and that null trips the factory's assertion or fails later on get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each of these anonymous providers copies builder.component once, so reassigning the
    // builder's field afterwards has no effect on them.
    this.utilsProvider =
        new a.a.b_2<RestartHelper>() {
          // A null component is not rejected here; it only fails when get() is first called.
          private final ApplicationComponent component = builder.component;

          @Override
          public final RestartHelper get() {
            // The component is asked again on every get(); nothing is kept between calls in this
            // provider.
            return a.a.d.a(
                component.getUtilsAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.appStateProvider =
        new a.a.b_2<LocaleChangeState>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final LocaleChangeState get() {
            return a.a.d.a(
                component.getAppAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.featureProvider =
        new a.a.b_2<DeviceInfo>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final DeviceInfo get() {
            return a.a.d.a(
                component.getApplicationAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.pvrItemProvider =
        new a.a.b_2<PvrItemProvider>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final PvrItemProvider get() {
            return a.a.d.a(
                component.getPvrItemProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.assetProvider =
        new a.a.b_2<ItemTextFormatter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ItemTextFormatter get() {
            return a.a.d.a(
                component.getHomeAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.buttonsProvider =
        new a.a.b_2<ButtonOptionsFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ButtonOptionsFactory get() {
            return a.a.d.a(
                component.getButtonsFactory(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.buttonProvider =
        new a.a.b_2<ButtonFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ButtonFactory get() {
            return a.a.d.a(
                component.getButtonsRegistry(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.imagesProvider =
        new a.a.b_2<ImageUrlFactory>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ImageUrlFactory get() {
            return a.a.d.a(
                component.getImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.timeProvider =
        new a.a.b_2<DateFormatter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final DateFormatter get() {
            return a.a.d.a(
                component.getStorageAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.dateProvider =
        new a.a.b_2<CalendarProvider>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final CalendarProvider get() {
            return a.a.d.a(
                component.getDisposables(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.ageRatingProvider =
        new a.a.b_2<AgeRatingMapper>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AgeRatingMapper get() {
            return a.a.d.a(
                component.getAgeRatingMapper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contextProvider =
        new a.a.b_2<Context>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final Context get() {
            return a.a.d.a(
                component.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Needs contextProvider, timeProvider and assetProvider, so it must come after all three are
    // assigned.
    this.collectionViewProvider =
        a.a.a_2
            .a(
                CollectionViewFactory.create(
                    this.contextProvider, this.timeProvider, this.assetProvider));
    // Every provider passed here must already be assigned, including collectionViewProvider just
    // above.
    this.detailsHelperProvider =
        a.a.a_2
            .a(
                DetailsHelperFactory.create(
                    this.pvrItemProvider,
                    this.assetProvider,
                    this.buttonsProvider,
                    this.featureProvider,
                    this.buttonProvider,
                    this.imagesProvider,
                    this.timeProvider,
                    this.dateProvider,
                    this.ageRatingProvider,
                    this.collectionViewProvider));
    this.featureAppProvider =
        new a.a.b_2<AccountManager2>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AccountManager2 get() {
            return a.a.d.a(
                component.getProfileAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.contentProvider =
        new a.a.b_2<ContentResolverRepository>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ContentResolverRepository get() {
            return a.a.d.a(
                component.getContentProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.configurationProvider =
        new a.a.b_2<ConfigurationStep>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ConfigurationStep get() {
            return a.a.d.a(
                component.getConfigurationAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.loginProvider =
        new a.a.b_2<ByteCount>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final ByteCount get() {
            return a.a.d.a(
                component.getLoginAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Does not use the application component; the handler comes from MainHandlerFactory.
    this.handlerProvider = a.a.a_2.a(MainHandlerFactory.create());
    this.ottCheckerProvider =
        new a.a.b_2<OttStreambleChecker>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final OttStreambleChecker get() {
            return a.a.d.a(
                component.getWaysToWatchChecker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Must follow detailsHelperProvider, collectionViewProvider, handlerProvider and
    // ottCheckerProvider, which are all assigned above.
    this.detailsControllerProvider =
        a.a.a_2
            .a(
                DetailsControllerFactory.create(
                    this.detailsHelperProvider,
                    this.buttonsProvider,
                    this.featureAppProvider,
                    this.buttonProvider,
                    this.contentProvider,
                    this.pvrItemProvider,
                    this.assetProvider,
                    this.dateProvider,
                    this.ageRatingProvider,
                    this.configurationProvider,
                    this.loginProvider,
                    this.collectionViewProvider,
                    this.handlerProvider,
                    this.imagesProvider,
                    this.featureProvider,
                    this.ottCheckerProvider));
    this.clientProvider =
        new a.a.b_2<u>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final u get() {
            return a.a.d.a(
                component.getGson(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.flagProvider =
        new a.a.b_2<Boolean>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final Boolean get() {
            return a.a.d.a(
                component.isBoxConnectivityEnabled(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.ethanboxProvider =
        new a.a.b_2<BoxTypeChecker>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final BoxTypeChecker get() {
            return a.a.d.a(
                component.getBoxDeviceAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sessionProvider =
        new a.a.b_2<LocaleUpdater>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final LocaleUpdater get() {
            return a.a.d.a(
                component.getStateAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.commonProvider =
        new a.a.b_2<CrashReporter>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final CrashReporter get() {
            return a.a.d.a(
                component.getCommonHelpers(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.accountProvider =
        new a.a.b_2<AdobeAnalyticsManager>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final AdobeAnalyticsManager get() {
            return a.a.d.a(
                component.getPreferencesAccess(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.sideloadServiceProvider =
        new a.a.b_2<SideloadServiceListener>() {
          private final ApplicationComponent component = builder.component;

          @Override
          public final SideloadServiceListener get() {
            return a.a.d.a(
                component.getSideloadService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Every argument must already be assigned, so this stays last in initialize.
    this.membersInjector =
        DetailsPresenterFactory.create(
            this.utilsProvider,
            this.appStateProvider,
            this.featureProvider,
            this.detailsControllerProvider,
            this.clientProvider,
            this.featureAppProvider,
            this.flagProvider,
            this.ethanboxProvider,
            this.sessionProvider,
            this.commonProvider,
            this.accountProvider,
            this.sideloadServiceProvider);
  }

  /**
   * Hands the activity to membersInjector, which is built from the providers set in initialize.
   */
  @Override
  public final void injectMembers(final DetailsActivity activity) {
    membersInjector.injectMembers(activity);
  }

  /**
   * Has no build method of its own; the caller fills component and passes the builder to the
   * private constructor.
   */
  public static final class Builder {
    public ApplicationComponent component;

    private Builder() {}
  }
}
