/*
 * Plain holder that takes a set of collaborators in one constructor and exposes them as public
 * fields for later use. It has no behavior of its own. The final fields are fixed after
 * construction, and the others can be reassigned by any holder of the object.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.homepage.tracking.PrefixedTileTracker;
import com.welravel.uma.app.homepage.tracking.TileClickTracker;
import com.welravel.uma.app.homepage.tracking.TileTracker;
import com.welravel.uma.app.homepage.dashboard.CatFeedPresenter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

public final class CellDependencies {
    public final CellActionResolver handlerRegistry;
    public final AdobeAnalyticsManager eventBus;
    public UmaSpsLibrary clickHandler;
    public DeviceInfo componentProvider;
    /**
     * Filled from the constructor's componentHolder argument.
     */
    public QmsComponents cellProviderHolder;
    public CellFactory cellMapper;
    public BoxTypeChecker ethanboxDelegate;
    /**
     * Filled from the constructor's catFeedBinder argument.
     */
    public final TileTracker homepageBinder;
    /**
     * Filled from the constructor's catFeedCallbacks argument.
     */
    public final TileClickTracker homepageCallbacks;
    public CatFeedPresenter homepageModel;
    /**
     * Filled from the constructor's catFeedDataSource argument.
     */
    public final PrefixedTileTracker homepageDataSource;
    /**
     * A boxed Integer, so it may be null. Code that unboxes it must check for null first.
     */
    public Integer position;
    public AppFeatures appFeatures;
    public TaskExecutor mainThread;

    public CellDependencies(DeviceInfo componentProvider, CellFactory cellFactory, QmsComponents componentHolder, TaskExecutor mainThread, Integer position, CatFeedPresenter homepageModel, TileTracker catFeedBinder, PrefixedTileTracker catFeedDataSource, TileClickTracker catFeedCallbacks, CellActionResolver handlerRegistry, AdobeAnalyticsManager eventBus, UmaSpsLibrary clickhandler, AppFeatures appFeatures, BoxTypeChecker ethanboxDelegate) {
        this.componentProvider = componentProvider;
        this.cellMapper = cellFactory;
        this.mainThread = mainThread;
        this.cellProviderHolder = componentHolder;
        this.position = position;
        this.homepageBinder = catFeedBinder;
        this.homepageDataSource = catFeedDataSource;
        this.homepageCallbacks = catFeedCallbacks;
        this.homepageModel = homepageModel;
        this.handlerRegistry = handlerRegistry;
        this.eventBus = eventBus;
        this.clickHandler = clickhandler;
        this.appFeatures = appFeatures;
        this.ethanboxDelegate = ethanboxDelegate;
    }
}
