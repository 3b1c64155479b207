/*
 * Chooses and builds the homepage cell presenter from a CellDependencies object, branching on its
 * position value. Value 4 yields a HomePageCellParser or a VodCarouselPresenter depending on the
 * presenter style, while values 5, 6 and 8 share the homepage-package HomePageCellParser. Any
 * other value throws. Every branch creates new filters, a fresh main-looper Handler and other
 * helpers per call, and the remaining constructor arguments are fields read from the dependencies.
 */
package com.welravel.uma.app.di.homepage;

import android.os.Handler;
import android.os.Looper;

import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.factory.ListItemBuilder;
import com.welravel.uma.app.qms.common.collectioncell.c.CellFilterHolder;
import com.welravel.uma.app.qms.common.collectioncell.c.a.FullCellFilter;
import com.welravel.uma.app.qms.common.collectioncell.c.b.LiteCellFilter;
import com.welravel.uma.app.qms.common.collectioncell.presenter.BaseCellPresenter;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellDependencies;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.collectioncell.parser.VodCarouselPresenter;
import com.welravel.uma.app.qms.common.collectioncell.parser.HomePageCellParser;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.CollectionTemplateResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

import javax.inject.Provider;

public final class QmsParserFactory implements Factory<CellPresenter> {
  private final HomepageModule module;

  private final Provider<CellDependencies> qmsCellProvider;

  @Override
  public CellPresenter get() {
    CellDependencies dependencies = qmsCellProvider.get();
    // The style is fixed at DEFAULT here rather than taken from the dependencies; it feeds the
    // case 4 choice below and the debug message.
    CellPresenter.PresenterStyle type = CellPresenter.PresenterStyle.DEFAULT;
    // Debug message that is built but never written out.
    new StringBuilder("QmsCollectionCellParserFactory - createParser() type = ").append(type)
        .append(", qmsVersion = ").append(dependencies.position);
    BaseCellPresenter parser;
    // position is an Integer that the switch unboxes, so a null position throws
    // NullPointerException before any case is tried.
    switch (dependencies.position) {
      case 4:
        // HOMEPAGE style selects the HomePageCellParser and any other style the
        // VodCarouselPresenter; both receive a FullCellFilter and a Handler bound to the main
        // Looper.
        parser = type == CellPresenter.PresenterStyle.HOMEPAGE
            ? new HomePageCellParser(
                dependencies.cellMapper,
                dependencies.cellProviderHolder,
                new CellFilterHolder(new FullCellFilter()),
                dependencies.componentProvider,
                dependencies.homepageModel,
                dependencies.homepageBinder,
                dependencies.mainThread,
                new Handler(Looper.getMainLooper()),
                dependencies.handlerRegistry,
                dependencies.cellProviderHolder.umaConfiguration)
            : new VodCarouselPresenter(
                dependencies.cellProviderHolder,
                new CellFilterHolder(new FullCellFilter()),
                new CollectionItemFactory(),
                dependencies.cellMapper,
                dependencies.mainThread,
                new Handler(Looper.getMainLooper()),
                dependencies.componentProvider,
                dependencies.handlerRegistry,
                dependencies.cellProviderHolder.umaConfiguration);
        break;
      case 5:
      case 6:
      case 8:
        // The name is fully qualified because a different HomePageCellParser from the parser
        // package is already imported. This one uses a LiteCellFilter, a ListItemBuilder and a
        // CollectionTemplateResolver built from the same componentProvider and configuration. Its
        // final flag is true only for position 8, so 5 and 6 build the same parser with the flag
        // false.
        parser = new com.welravel.uma.app.qms.common.collectioncell.homepage.HomePageCellParser(
            dependencies.cellMapper,
            new CellFilterHolder(new LiteCellFilter()),
            new ListItemBuilder(),
            dependencies.componentProvider,
            dependencies.homepageModel,
            dependencies.homepageBinder,
            dependencies.homepageDataSource,
            dependencies.homepageCallbacks,
            new CollectionTemplateResolver(dependencies.componentProvider,
                dependencies.cellProviderHolder.umaConfiguration),
            dependencies.mainThread,
            new Handler(Looper.getMainLooper()),
            dependencies.handlerRegistry,
            dependencies.cellProviderHolder.umaConfiguration,
            dependencies.eventBus,
            dependencies.clickHandler,
            dependencies.appFeatures,
            dependencies.ethanboxDelegate,
            dependencies.position.intValue() == 8);
        break;
      default:
        // Any unlisted position, such as 7, ends here, and the message formats the value with the
        // default locale.
        throw new IllegalStateException(String.format(Locale.getDefault(),
            "We're not supporting QMS version [%d] not handled for QmsCollectionCellParserFactory",
            dependencies.position));
    }
    // Every path that does not throw assigns a constructed object, so this check cannot fail.
    return Preconditions.checkNotNull(
        parser,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CellPresenter> create(
      HomepageModule module, Provider<CellDependencies> qmsCellProvider) {
    return new QmsParserFactory(module, qmsCellProvider);
  }

  private QmsParserFactory(
      HomepageModule module, Provider<CellDependencies> qmsCellProvider) {
    assert module != null;
    this.module = module;
    assert qmsCellProvider != null;
    this.qmsCellProvider = qmsCellProvider;
  }
}
