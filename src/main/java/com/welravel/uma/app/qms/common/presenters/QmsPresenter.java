/*
 * Presents a QMS page and routes its feed into collection cells. Activation ensures a QmsItem
 * model for sourceUri and shows its menu. When the content fragment is ready, the region is
 * resolved to a title and passed to the feed loader. Its listener hands a loaded node to the
 * CellPresenter, whose callback binds the resulting CellSection into CellListPresenter under
 * sourceUri; an empty result shows a message instead. setController forwards the navigation
 * controller to both the cell presenter and the view.
 */
package com.welravel.uma.app.qms.common.presenters;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.qms.common.QmsView;
import com.welravel.uma.app.qms.common.QmsViewImpl;
import com.welravel.uma.app.qms.common.collectioncell.CellListPresenter;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.feed.FeedListener;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.ethan.api.nodes.QmsNode;

public class QmsPresenter extends BaseNavigationPresenter {

    private static final String logTag = QmsPresenter.class.getSimpleName();
    final CellListPresenter cellLoader;
    private final CellPresenter cellPresenter;
    String sourceUri;
    private PresenterView contentLoader;
    private MutableRegionManager pageConfig;
    private boolean announceOnReady;
    private QmsView view;
    private QmsTitleResolver navigationModel;

    public QmsPresenter(QmsPresenterArgs args) {
        super(args.context, args.phoneLayout, args.imageLoader, args.appFeatures, args.qmsConfig.timeProvider, args.qmsConfig
                .imageLoader, args.qmsConfig.clock, args.qmsConfig.ageRatingMapper);
        PresenterView qmsLoader = args.qmsConfig.genreProvider;
        QmsTitleResolver navigationModel = args.navigationModel;
        String uri = args.sourceUri;
        boolean announceOnReady = args.announceOnReady;

        sourceUri = uri;
        mContentFragmentSavedStateEnabled = true;

        this.navigationModel = navigationModel;
        this.announceOnReady = announceOnReady;
        this.view = new QmsViewImpl(mContext, this);
        this.contentLoader = qmsLoader;
        // The listener reads cellPresenter, cellLoader and view only when it fires, so the fields
        // assigned below must be set before any load completes; loads start from
        // onContentFragmentReady, after construction.
        this.contentLoader.setListener(new FeedListener() {
            @Override
            public final void onLoaded(QmsNode node) {
                new StringBuilder().append(FeedListener.class.getName()).append(" onSuccess()");
                cellPresenter.present(node, new QmsListener() {
                    @Override
                    public final void setCollectionCellListener(CellSection section) {
                        // Sections are bound under this page's sourceUri, so every section of one
                        // feed lands in the same cell list.
                        cellLoader.bindCells(sourceUri, section);
                    }
                });
            }

            @Override
            public final void onEmptyMessage(int message) {
                new StringBuilder().append(FeedListener.class.getName()).append(" onError()");
                // The int message is passed straight to the view; no cells are bound in this case.
                view.showMessage(message);
            }
        });
        this.cellPresenter = args.cellLoader;
        // The cell list renders into the same view the feed listener reports messages to, using
        // the configured QMS version.
        this.cellLoader = new CellListPresenter(view, args.imageLoader, args.qmsConfig.umaConfiguration.mQmsConfiguration.qmsVersion);

        pageConfig = args.qmsConfig.stringLoader;
    }

    @Override
    public void setController(NavigationController controller) {
        super.setController(controller);
        cellPresenter.setNavigator(controller);
        view.setController(controller);
    }

    @Override
    public void setActive() {
        super.setActive();
        new StringBuilder().append(logTag).append(" is active");
        // The model is created only on the first activation; later activations reuse it, so its
        // selected index survives inactive periods.
        if (mModel == null) mModel = new QmsItem(sourceUri);
        // Going through handleMenuClicked runs the base-class handling as well as showing the menu
        // in the view.
        handleMenuClicked(mModel, mModel.getSelectedIndex());
    }

    @Override
    public void setInactive() {
        super.setInactive();
        new StringBuilder().append(logTag).append(" is inactive");
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public void handleMenuClicked(NavMenu model, int position) {
        super.handleMenuClicked(model, position);
        view.showMenu(model);
    }

    @Override
    public void handleMenuPushed(NavMenu model, int position) {
        super.handleMenuPushed(model, position);
        view.openMenu(model);
    }

    @Override
    public void handleMenuPopped(NavMenu model, int position) {
        super.handleMenuPopped(model, position);

        // The current active flag lets the view decide whether the popped menu should be shown.
        view.showMenuConditionally(model, mActive);
    }

    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        view.hideLoading();
        // Loading runs from region to title to bookmark; the outcome returns asynchronously
        // through the FeedListener set in the constructor.
        contentLoader.loadBookmark(navigationModel.resolveTitle(pageConfig.getRegion()));
        if (announceOnReady) {
            // Announced only when requested, and this requires the fragment to already have a
            // view.
            fragment.getView().announceForAccessibility(mContext.getString(R.string.cd_home_screen));
        }
    }

    /**
     * Carries the constructor inputs: four fields are set here and the public ones are assigned by
     * the caller afterwards. The presenter constructor dereferences qmsConfig and its members,
     * navigationModel's holder and cellLoader without checks, so those must be filled before
     * construction.
     */
    public static final class QmsPresenterArgs {
        public QmsComponents qmsConfig;
        public QmsTitleResolver navigationModel;
        public String sourceUri;
        public boolean announceOnReady;
        public CellPresenter cellLoader;
        Context context;
        boolean phoneLayout;
        ImageUrlFactory imageLoader;
        AppFeatures appFeatures;

        public QmsPresenterArgs(Context context, boolean isPhone, ImageUrlFactory imageFactory, AppFeatures appFeatures) {
            this.context = context;
            this.phoneLayout = isPhone;
            this.imageLoader = imageFactory;
            this.appFeatures = appFeatures;
        }
    }
}
