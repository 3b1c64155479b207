/*
 * Shows a linked node's cells and loads the node by id each time the presenter becomes active.
 * setActive makes this presenter the FeedListener of the genre provider and asks it to load the
 * node id. onLoaded hands the loaded node to the CellPresenter, whose callback binds the cells
 * under the original node's title; onEmptyMessage shows a message instead. A QmsViewImpl serves as
 * the view and receives the controller and the menu events.
 */
package com.welravel.uma.app.qms.common.presenters.linknode;

import android.content.Context;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.qms.common.QmsViewImpl;
import com.welravel.uma.app.qms.common.collectioncell.CellListPresenter;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.feed.FeedListener;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.nodes.QmsNode;

public class LinkNodePresenter extends BaseNavigationPresenter implements FeedListener
{
    private static final String logTag = LinkNodePresenter.class.getSimpleName();

    /**
     * Supplies the title and the node id; the loaded QmsNode is used only as input to the cell
     * loader.
     */
    final Node contentItem;
    private final CellPresenter cellDataSource;

    private QmsViewImpl cellPresenter;
    CellListPresenter collectionCellPresenter;

    /**
     * Comes from components.genreProvider; it loads nodes by id and reports back through the
     * FeedListener methods.
     */
    private final PresenterView nodeNavigator;

    public LinkNodePresenter(Context context,
                             boolean registerForEvents,
                             ImageUrlFactory imageUrlFactory,
                             QmsComponents components,
                             Node contentItem, CellPresenter cellPresenter)
    {
        super(context, registerForEvents, imageUrlFactory, components.appFeatures, components.timeProvider, components.imageLoader, components.clock, components.ageRatingMapper);

        this.contentItem = contentItem;
        this.cellDataSource = cellPresenter;

        this.cellPresenter = new QmsViewImpl(mContext, this);
        this.nodeNavigator = components.genreProvider;

        this.collectionCellPresenter = new CellListPresenter(this.cellPresenter, imageUrlFactory, components.umaConfiguration.mQmsConfiguration.qmsVersion);
    }

    @Override
    public void setActive()
    {
        super.setActive();

        new StringBuilder().append(logTag).append(" is active");

        // The model is only created on the first activation.
        if(mModel == null)
        {
            mModel = new QmsItem(contentItem.getTitle());
            mModel.setSelectedIndex(0);
            // Needs a controller set beforehand, because mController is not null-checked.
            mController.pushMenu(mModel);
        }

        new StringBuilder("LinkNodePresenter: Loading data for nodeId = ").append(contentItem.getNodeId());
        // The listener is set first so that results reach this presenter; unlike the model, the
        // load repeats on every activation.
        nodeNavigator.setListener(this);
        nodeNavigator.loadNodeId(contentItem.getNodeId());

    }

    @Override
    public void setInactive()
    {
        super.setInactive();

        new StringBuilder().append(logTag).append(" is inactive");

    }

    @Override
    public void onContentFragmentReady(UmaContentFragment contentFragment)
    {
        super.onContentFragmentReady(contentFragment);

        this.cellPresenter.refresh();
    }

    @Override
    public void setController(NavigationController controller)
    {
        super.setController(controller);
        // The view receives the controller through a field rather than a setter.
        this.cellPresenter.controller = controller;
    }

    @Override
    public void handleMenuClicked(NavMenu navMenu, int index)
    {
        super.handleMenuClicked(navMenu, index);
        this.cellPresenter.showMenu(navMenu);
    }

    @Override
    public void handleMenuPushed(NavMenu navMenu, int index)
    {
        super.handleMenuPushed(navMenu, index);
        // A push shows the menu the same way a click does.
        this.cellPresenter.showMenu(navMenu);
    }

    @Override
    public void handleMenuPopped(NavMenu navMenu, int index)
    {
        super.handleMenuPopped(navMenu, index);
        this.cellPresenter.showMenuConditionally(navMenu, mActive);
    }

    @Override
    public final void onLoaded(QmsNode qmsNode)
    {
        // The cells come from the loaded node, but the title is taken from the original
        // contentItem.
        this.cellDataSource.present(qmsNode, new QmsListener()
        {
            @Override
            public void setCollectionCellListener(CellSection cellSection)
            {
                collectionCellPresenter.bindCells(contentItem.getTitle(), cellSection);
            }
        });
    }

    @Override
    public final void onEmptyMessage(int messageId)
    {
        // An empty result shows the given string resource on the view instead of cells.
        this.cellPresenter.showMessage(messageId);
    }
}
