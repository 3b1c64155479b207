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

/**
 * Gathers every collaborator a cell presenter may need into one CellDependencies. It also copies
 * the QMS version that QmsParserFactory switches on.
 */
public final class QmsCollectionCellFactory implements Factory<CellDependencies> {
  private final HomepageModule module;

  private final Provider<DeviceInfo> featureProvider;

  private final Provider<TaskExecutor> collectionProvider;

  private final Provider<QmsComponents> qmsProvider;

  private final Provider<ConfigurationProvider> configProvider;

  private final Provider<CatFeedPresenter> homepageCellProvider;

  private final Provider<CellFactory> cellTemplateProvider;

  private final Provider<TileTracker> homepageFactoryProvider;

  private final Provider<PrefixedTileTracker> homepageCellFactoryProvider;

  private final Provider<CellActionResolver> collectionCellFactoryProvider;

  private final Provider<TileClickTracker> homepageConfigProvider;

  private final Provider<AdobeAnalyticsManager> omnitureProvider;

  private final Provider<UmaSpsLibrary> sessionProvider;

  private final Provider<AppFeatures> settingsProvider;

  private final Provider<BoxTypeChecker> ethanboxProvider;

  @Override
  public CellDependencies get() {
    // All fourteen providers are called on every get(), even those a given QMS version's parser
    // never reads. Each call therefore pays for creating all of them when they are unscoped.
    DeviceInfo deviceInfo = featureProvider.get();
    TaskExecutor taskExecutor = collectionProvider.get();
    QmsComponents qmsComponents = qmsProvider.get();
    // Only the configuration's QMS version is used from this provider. It is read now and copied
    // into the result, so later configuration changes do not reach an existing CellDependencies.
    ConfigurationProvider configurationProvider = configProvider.get();
    CatFeedPresenter catFeedPresenter = homepageCellProvider.get();
    CellFactory cellFactory = cellTemplateProvider.get();
    TileTracker tileTracker = homepageFactoryProvider.get();
    PrefixedTileTracker prefixedTileTracker = homepageCellFactoryProvider.get();
    CellActionResolver actionResolver = collectionCellFactoryProvider.get();
    TileClickTracker tileClickTracker = homepageConfigProvider.get();
    AdobeAnalyticsManager analyticsManager = omnitureProvider.get();
    UmaSpsLibrary spsLibrary = sessionProvider.get();
    AppFeatures accountManager = settingsProvider.get();
    BoxTypeChecker boxTypeChecker = ethanboxProvider.get();
    // If the configuration has no QMS section, reading its version throws NullPointerException
    // here. A null version is passed through and only fails later in QmsParserFactory's switch.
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
            accountManager,
            boxTypeChecker),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The parameter order must match the constructor exactly. Several arguments share similar
   * Provider types, and a swap of two same-typed providers would still compile.
   */
  public static Factory<CellDependencies> create(
      HomepageModule module,
      Provider<DeviceInfo> featureProvider,
      Provider<TaskExecutor> collectionProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<ConfigurationProvider> configProvider,
      Provider<CatFeedPresenter> homepageCellProvider,
      Provider<CellFactory> cellTemplateProvider,
      Provider<TileTracker> homepageFactoryProvider,
      Provider<PrefixedTileTracker> homepageCellFactoryProvider,
      Provider<CellActionResolver> collectionCellFactoryProvider,
      Provider<TileClickTracker> homepageConfigProvider,
      Provider<AdobeAnalyticsManager> omnitureProvider,
      Provider<UmaSpsLibrary> sessionProvider,
      Provider<AppFeatures> settingsProvider,
      Provider<BoxTypeChecker> ethanboxProvider) {
    return new QmsCollectionCellFactory(
        module,
        featureProvider,
        collectionProvider,
        qmsProvider,
        configProvider,
        homepageCellProvider,
        cellTemplateProvider,
        homepageFactoryProvider,
        homepageCellFactoryProvider,
        collectionCellFactoryProvider,
        homepageConfigProvider,
        omnitureProvider,
        sessionProvider,
        settingsProvider,
        ethanboxProvider);
  }

  /**
   * Every argument must be non-null. The asserts check this only when assertions are enabled, so
   * otherwise a null provider first fails inside get().
   */
  private QmsCollectionCellFactory(
      HomepageModule module,
      Provider<DeviceInfo> featureProvider,
      Provider<TaskExecutor> collectionProvider,
      Provider<QmsComponents> qmsProvider,
      Provider<ConfigurationProvider> configProvider,
      Provider<CatFeedPresenter> homepageCellProvider,
      Provider<CellFactory> cellTemplateProvider,
      Provider<TileTracker> homepageFactoryProvider,
      Provider<PrefixedTileTracker> homepageCellFactoryProvider,
      Provider<CellActionResolver> collectionCellFactoryProvider,
      Provider<TileClickTracker> homepageConfigProvider,
      Provider<AdobeAnalyticsManager> omnitureProvider,
      Provider<UmaSpsLibrary> sessionProvider,
      Provider<AppFeatures> settingsProvider,
      Provider<BoxTypeChecker> ethanboxProvider) {
    assert module != null;
    this.module = module;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
    assert collectionProvider != null;
    this.collectionProvider = collectionProvider;
    assert qmsProvider != null;
    this.qmsProvider = qmsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert homepageCellProvider != null;
    this.homepageCellProvider = homepageCellProvider;
    assert cellTemplateProvider != null;
    this.cellTemplateProvider = cellTemplateProvider;
    assert homepageFactoryProvider != null;
    this.homepageFactoryProvider = homepageFactoryProvider;
    assert homepageCellFactoryProvider != null;
    this.homepageCellFactoryProvider = homepageCellFactoryProvider;
    assert collectionCellFactoryProvider != null;
    this.collectionCellFactoryProvider = collectionCellFactoryProvider;
    assert homepageConfigProvider != null;
    this.homepageConfigProvider = homepageConfigProvider;
    assert omnitureProvider != null;
    this.omnitureProvider = omnitureProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert ethanboxProvider != null;
    this.ethanboxProvider = ethanboxProvider;
  }
}
