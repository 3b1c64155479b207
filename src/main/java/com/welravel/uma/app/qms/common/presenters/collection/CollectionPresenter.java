/*
 * Shows the cells of one node under a menu titled with the node's name. A QmsViewImpl built here
 * is the view, and a CellListPresenter binds cells into it. The CellPresenter passed in loads the
 * node once the content fragment is ready and calls back with a CellSection. The controller given
 * to setController is passed on to both the view and the loader, and menu and action events are
 * forwarded to the view.
 */
package com.welravel.uma.app.qms.common.presenters.collection;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.qms.common.QmsView;
import com.welravel.uma.app.qms.common.QmsViewImpl;
import com.welravel.uma.app.qms.common.collectioncell.CellListPresenter;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.ethan.api.nodes.Node;

public final class CollectionPresenter extends BaseNavigationPresenter implements ActionHost
{
    private static final String logTag = CollectionPresenter.class.getSimpleName();

    /**
     * Creates this presenter through the navigation factory and activates it on the controller.
     */
    public static void createAndAttach(NavigationFactory navigationFactory, NavigationController controller, Node node)
    {
        // The cast assumes the factory builds a CollectionPresenter for this node. The controller
        // is set before activation because setActive calls mController without a null check.
        CollectionPresenter presenter = (CollectionPresenter)navigationFactory.navigationForEthanItem(node);
        presenter.setController(controller);
        controller.activatePresenter(presenter);
    }

    /**
     * Node whose title names both the menu model and the bound cells.
     */
    final Node contentItem;
    /**
     * Holds the constructor's cellPresenter argument; the field named cellPresenter is the list
     * presenter built in the constructor.
     */
    private final CellPresenter cellDataSource;

    private final QmsView cellFactory;
    final CellListPresenter cellPresenter;

    public CollectionPresenter(Context context,
                               boolean registerForEvents,
                               ImageUrlFactory imageUrlFactory,
                               AppFeatures appFeatures,
                               QmsComponents components,
                               Node node,
                               CellPresenter cellPresenter)
    {
        super(context, registerForEvents, imageUrlFactory, appFeatures, components.timeProvider, components.imageLoader, components.clock, components.ageRatingMapper);

        contentItem = node;
        this.cellDataSource = cellPresenter;

        // mContext is read here, so this must follow the super call, and the view must exist
        // before the list presenter that wraps it.
        cellFactory = new QmsViewImpl(mContext, this);
        this.cellPresenter = new CellListPresenter(cellFactory, imageUrlFactory, components.umaConfiguration.mQmsConfiguration.qmsVersion);
    }

    @Override
    public final void setActive()
    {
        super.setActive();

        new StringBuilder().append(logTag).append(" is active");

        // The model is only created on the first activation.
        if(mModel == null)
        {
            mModel = new QmsItem(contentItem.getTitle());
            mModel.setSelectedIndex(0);
            // Throws NullPointerException if no controller has been set; createAndAttach sets one
            // before activation.
            mController.pushMenu(mModel);
        }

        // Pairs with unregisterFromBus in setInactive.
        UmaApplicationBase.reregister(this);
    }

    @Override
    public final void setInactive()
    {
        super.setInactive();

        new StringBuilder().append(logTag).append(" is inactive");

        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override
    public final void onContentFragmentReady(UmaContentFragment contentFragment)
    {
        super.onContentFragmentReady(contentFragment);

        // Refreshes the view first, then starts loading; the callback binds the delivered section
        // under the node's title.
        this.cellFactory.refresh();

        Node node = contentItem;
        this.cellDataSource.present(node, new QmsListener() {
            @Override
            public void setCollectionCellListener(CellSection cellSection)
            {
                cellPresenter.bindCells(contentItem.getTitle(), cellSection);
            }
        });
    }

    @Override
    public final void setController(NavigationController controller)
    {
        super.setController(controller);
        // Both the view and the loader need the controller, so a controller change reaches the
        // base class, the view and the loader together.
        this.cellFactory.setController(controller);
        this.cellDataSource.setNavigator(controller);
    }

    @Override
    public final void handleMenuClicked(NavMenu navMenu, int index)
    {
        super.handleMenuClicked(navMenu, index);
        this.cellFactory.showMenu(navMenu);
    }

    @Override
    public final void handleMenuPushed(NavMenu navMenu, int index)
    {
        super.handleMenuPushed(navMenu, index);
        // A push opens the menu, whereas a click only shows it.
        this.cellFactory.openMenu(navMenu);
    }

    @Override
    public final void handleMenuPopped(final NavMenu navMenu, final int index)
    {
        super.handleMenuPopped(navMenu, index);
        // mActive is passed so the view can decide whether to show the menu after a pop.
        this.cellFactory.showMenuConditionally(navMenu, mActive);
    }

    @Override
    public final Context getContext()
    {
        return mContext;
    }

    @Override
    public final FragmentManager getFragmentManager()
    {
        // The fragment manager and the action events all go through the view, which the
        // constructor always sets.
        return cellFactory.getFragmentManager();
    }

    @Override
    public final void onUmaActionStarted(ActionButton actionButton)
    {
        cellFactory.onUmaActionStarted(actionButton);
    }

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton actionButton)
    {
        cellFactory.onUmaActionCompleted(success, actionButton);
    }

    @Override
    public final Context getApplicationContext()
    {
        return ContextUtils.getAppContext();
    }
}
