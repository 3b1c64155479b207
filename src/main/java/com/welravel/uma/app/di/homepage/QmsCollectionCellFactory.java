/*
 * Collects thirteen injected collaborators plus the configured QMS version into one
 * CellDependencies object, the type that QmsParserFactory consumes to build a cell presenter. Each
 * get() resolves every provider in turn and reads the QMS version from the live configuration. It
 * then passes the results to the CellDependencies constructor in that constructor's argument
 * order, which differs from the field order. Nothing is cached, so each call produces a new
 * holder.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.homepage.tracking.PrefixedTileTracker;
import com.welravel.uma.app.homepage.tracking.TileClickTracker;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellDependencies;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QmsCollectionCellFactory implements Factory<CellDependencies> {
  private final HomepageModule module;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<TaskExecutor> taskExecutorProvider;

  /**
   * CollectionCellFactory turns the same QmsComponents type into a CellActionResolver; here it
   * also goes into CellDependencies directly.
   */
  private final Provider<QmsComponents> qmsProvider;

  /**
   * Used only to read the QMS version inside get(); the ConfigurationProvider itself is not passed
   * to CellDependencies.
   */
  private final Provider<ConfigurationProvider> configProvider;

  private final Provider<CatFeedPresenter> catFeedPresenterProvider;

  /**
   * Provider of the CellFactory, whose value becomes the second CellDependencies argument, ahead
   * of QmsComponents and TaskExecutor.
   */
  private final Provider<CellFactory> cellTemplateProvider;

  /**
   * These tracker types match what HomepageFactory and HeroOmnitureFactory produce, and both go
   * into CellDependencies side by side.
   */
  private final Provider<TileTracker> tileTrackerProvider;

  private final Provider<PrefixedTileTracker> prefixedTileTrackerProvider;

  /**
   * Holds Provider<CellActionResolver>, the type CollectionCellFactory builds; its value is passed
   * after the TileClickTracker.
   */
  private final Provider<CellActionResolver> collectionCellFactoryProvider;

  private final Provider<TileClickTracker> tileClickTrackerProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  /**
   * UmaSpsLibrary, AppFeatures and BoxTypeChecker become the last three CellDependencies
   * arguments, in this same order.
   */
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<BoxTypeChecker> boxTypeCheckerProvider;

  @Override
  public CellDependencies get() {
    // All fourteen providers are resolved before anything is constructed, so a failure in any
    // provider surfaces before the configuration is read.
    DeviceInfo deviceInfo = deviceInfoProvider.get();
    TaskExecutor taskExecutor = taskExecutorProvider.get();
    QmsComponents qmsComponents = qmsProvider.get();
    ConfigurationProvider configurationProvider = configProvider.get();
    CatFeedPresenter catFeedPresenter = catFeedPresenterProvider.get();
    CellFactory cellFactory = cellTemplateProvider.get();
    TileTracker tileTracker = tileTrackerProvider.get();
    PrefixedTileTracker prefixedTileTracker = prefixedTileTrackerProvider.get();
    CellActionResolver actionResolver = collectionCellFactoryProvider.get();
    TileClickTracker tileClickTracker = tileClickTrackerProvider.get();
    AdobeAnalyticsManager analyticsManager = adobeAnalyticsManagerProvider.get();
    UmaSpsLibrary spsLibrary = umaSpsLibraryProvider.get();
    AppFeatures appFeatures = appFeaturesProvider.get();
    BoxTypeChecker boxTypeChecker = boxTypeCheckerProvider.get();
    // The QMS version is read through getConfiguration().mQmsConfiguration.qmsVersion on each
    // call, and a null at either link throws NullPointerException before CellDependencies exists.
    // The argument order must match the constructor: cellFactory sits second and taskExecutor
    // fourth, although the fields are declared in a different order.
    return Preconditions.checkNotNull(
        new CellDependencies(
            deviceInfo,
            cellFactory,
            qmsComponents,
            taskExecutor,
            configurationProvider.getConfiguration().mQmsConfiguration.qmsVersion,
            catFeedPresenter,
            tileTracker,
            prefixedTileTracker,
            tileClickTracker,
            actionResolver,
            analyticsManager,
            spsLibrary,
            appFeatures,
            boxTypeChecker),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Parameters follow the field order, not the CellDependencies argument order, so callers must
   * pass the fourteen providers after the module in exactly this sequence.
   */
  public static Factory<CellDependencies> create(
      HomepageModule module,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<ConfigurationProvider> configProvider,
      Provider<CatFeedPresenter> catFeedPresenterProvider,
      Provider<CellFactory> cellTemplateProvider,
      Provider<TileTracker> tileTrackerProvider,
      Provider<PrefixedTileTracker> prefixedTileTrackerProvider,
      Provider<CellActionResolver> collectionCellFactoryProvider,
      Provider<TileClickTracker> tileClickTrackerProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<BoxTypeChecker> boxTypeCheckerProvider) {
    return new QmsCollectionCellFactory(
        module,
        deviceInfoProvider,
        taskExecutorProvider,
        qmsProvider,
        configProvider,
        catFeedPresenterProvider,
        cellTemplateProvider,
        tileTrackerProvider,
        prefixedTileTrackerProvider,
        collectionCellFactoryProvider,
        tileClickTrackerProvider,
        adobeAnalyticsManagerProvider,
        umaSpsLibraryProvider,
        appFeaturesProvider,
        boxTypeCheckerProvider);
  }

  /**
   * Stores each provider as given; the asserts check for null only when the JVM runs with
   * assertions enabled, and otherwise a null provider is kept and fails at the first get().
   */
  private QmsCollectionCellFactory(
      HomepageModule module,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<ConfigurationProvider> configProvider,
      Provider<CatFeedPresenter> catFeedPresenterProvider,
      Provider<CellFactory> cellTemplateProvider,
      Provider<TileTracker> tileTrackerProvider,
      Provider<PrefixedTileTracker> prefixedTileTrackerProvider,
      Provider<CellActionResolver> collectionCellFactoryProvider,
      Provider<TileClickTracker> tileClickTrackerProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<UmaSpsLibrary> umaSpsLibraryProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<BoxTypeChecker> boxTypeCheckerProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert taskExecutorProvider != null;
    this.taskExecutorProvider = taskExecutorProvider;
    assert qmsProvider != null;
    this.qmsProvider = qmsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert catFeedPresenterProvider != null;
    this.catFeedPresenterProvider = catFeedPresenterProvider;
    assert cellTemplateProvider != null;
    this.cellTemplateProvider = cellTemplateProvider;
    assert tileTrackerProvider != null;
    this.tileTrackerProvider = tileTrackerProvider;
    assert prefixedTileTrackerProvider != null;
    this.prefixedTileTrackerProvider = prefixedTileTrackerProvider;
    assert collectionCellFactoryProvider != null;
    this.collectionCellFactoryProvider = collectionCellFactoryProvider;
    assert tileClickTrackerProvider != null;
    this.tileClickTrackerProvider = tileClickTrackerProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert boxTypeCheckerProvider != null;
    this.boxTypeCheckerProvider = boxTypeCheckerProvider;
  }
}
