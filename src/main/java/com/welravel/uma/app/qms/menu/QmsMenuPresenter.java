/*
 * Drives the QMS menu. Every menu event (click, push, pop, or coming back to this presenter) ends
 * in routeMenuItem, which looks up the selected MenuNode and dispatches on its type. Sports live
 * nodes activate a presenter built for their service genre. Sports featured nodes activate one
 * whose title comes from a QmsTitleResolver over the sports configuration. Any other type opens
 * the node's service as a bookmark through BookmarkCellAction. mModel and mController are shared
 * with MenuPresenter, and mModel is cast to QmsMenuModel throughout.
 */
package com.welravel.uma.app.qms.menu;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.configuration.model.qms.QmsSportsConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.actions.BookmarkCellAction;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.nodes.ContentNode;

/**
 * {@link MenuPresenter} used to represent the qms menu.
 */
public final class QmsMenuPresenter extends MenuPresenter {
    /**
     * Logging tag
     */
    private static final String tag = QmsMenuPresenter.class.getSimpleName();

    /**
     * Default menu title
     */
    private final String defaultTitle;

    /**
     * QMS menu factory
     */
    private final NavigationFactory menuFactory;
    private final QmsComponents dependencies;

    public QmsMenuPresenter(Context context, boolean offline, ImageUrlFactory imageUrlFactory,
                            AppFeatures appFeatures, NavigationFactory menuFactory,
                            QmsComponents dependencies, String defaultTitle,
                            AgeRatingMapper ageRatingMapper, QmsMenuModel menu) {
        super(context, offline, imageUrlFactory, appFeatures, ageRatingMapper);
        this.menuFactory = menuFactory;
        this.dependencies = dependencies;
        this.defaultTitle = defaultTitle;

        // The given menu becomes the shared mModel that setActive and routeMenuItem cast back to
        // QmsMenuModel.
        mModel = menu;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setActive() {
        super.setActive();

        final String tag = QmsMenuPresenter.tag;
        new StringBuilder("").append(tag).append(" is active");

        // Coming back to this presenter reroutes the item that is already selected instead of
        // pushing the menu again. On first activation the selection is reset to the current index
        // and the menu is pushed onto the controller.
        if (mHasTravelledBackToPresenter) {
            routeMenuItem((QmsMenuModel) mModel, ((QmsMenuModel) mModel).getSelectedIndex());
        } else {
            ((QmsMenuModel) mModel).setSelectedIndex(((QmsMenuModel) mModel).getCurrentIndex());
            mController.pushMenu(mModel);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInactive() {
        super.setInactive();

        final String tag = QmsMenuPresenter.tag;
        new StringBuilder("").append(tag).append(" is inactive");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMenuClicked(NavMenu model, int position) {
        routeMenuItem((QmsMenuModel) model, position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean requiresDefaultOfflineScreen() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMenuPopped(NavMenu menu, int position) {
        final QmsMenuModel qmsMenuModel = (QmsMenuModel) menu;

        super.handleMenuPopped(qmsMenuModel, position);
        routeMenuItem(qmsMenuModel, position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMenuPushed(NavMenu menu, int position) {
        final QmsMenuModel qmsMenuModel = (QmsMenuModel) menu;

        super.handleMenuPushed(qmsMenuModel, position);
        routeMenuItem(qmsMenuModel, position);
    }

    private void routeMenuItem(QmsMenuModel model, int position) {
        // The base click handling runs first. The node is then read from mModel rather than from
        // the model argument, so position must index into mModel's items.
        super.handleMenuClicked(model, position);
        final MenuNode node = ((QmsMenuModel) mModel).getMenuNode(position);
        // MenuNode.VOD shares the default branch, so VOD and any type not listed below take the
        // bookmark path, where the node's service becomes the bookmarkId of a new ContentNode.
        switch (node.type) {
            case MenuNode.VOD:
            default:
                final String bookmarkId = node.service;
                final BookmarkCellAction action = new BookmarkCellAction(menuFactory);
                final ContentNode.NodeSource source = new ContentNode.NodeSource();
                source.bookmarkId = bookmarkId;
                action.perform(mController, new ContentNode(source));
                break;

            case "sports_live":
                // The node's serviceGenreId selects the presenter from the navigation factory.
                final int serviceGenreId = node.serviceGenreId;
                final MenuPresenter sportsLive = menuFactory.navigationForId(serviceGenreId);
                mController.activatePresenter(sportsLive);
                break;

            case "sports_featured":
                // The resolver receives the featured default bookmark and the region overrides, so
                // the title depends on the region later passed to resolveTitle.
                final QmsSportsConfiguration sportsConfiguration =
                        dependencies.umaConfiguration.mQmsConfiguration.sports;
                final QmsTitleResolver titleResolver =
                        new QmsTitleResolver(sportsConfiguration.featuredDefaultBookmark,
                                sportsConfiguration.featuredBookmarkRegionOverrides);
                final MenuPresenter sportsFeatured = menuFactory.navigationForQms(titleResolver,
                        defaultTitle);
                mController.activatePresenter(sportsFeatured);
                break;
        }
    }
}
