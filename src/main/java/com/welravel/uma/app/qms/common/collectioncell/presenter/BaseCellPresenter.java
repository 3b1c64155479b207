/*
 * Shared base for cell presenters. It holds their collaborators, registers navigation-bound cell
 * actions, turns content nodes into cells and filters child lists. A subclass's present typically
 * calls filterItems and then createCell for each child, wiring clicks through handlerList and
 * navigator. Both callbacks and navigator stay null until attach and setNavigator set them.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import android.os.Handler;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.qms.QmsTopPicksConfiguration;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.collectioncell.actions.BookmarkCellAction;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.actions.EventCellAction;
import com.welravel.uma.app.qms.common.collectioncell.actions.GroupCellAction;
import com.welravel.uma.app.qms.common.collectioncell.actions.LinkCellAction;
import com.welravel.uma.app.qms.common.collectioncell.actions.SearchCellAction;
import com.welravel.uma.app.qms.common.collectioncell.actions.VodCatFeedAction;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.app.qms.common.collectioncell.c.CellFilterHolder;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public abstract class BaseCellPresenter implements CellPresenter {
    protected final Handler handler;
    /**
     * Its actions list only grows, through attach. Clicks are resolved through it with the
     * navigator.
     */
    public final CellActionResolver handlerList;
    protected final CollectionItemFactory listDataProvider;
    protected final TaskExecutor mainThread;
    /**
     * Null until attach is called.
     */
    public NavigationFactory callbacks;
    protected final UmaConfigurationModel configuration;
    public CellFactory cellMapper;
    /**
     * Null until setNavigator is called. It may also be set back to null explicitly.
     */
    public NavigationController navigator;
    private CellFilterHolder cellStore;

    public BaseCellPresenter(CellFilterHolder cellStore, CollectionItemFactory cellItemMapper, CellFactory iCellMapper, TaskExecutor mainThread, Handler handler, CellActionResolver cellActionResolver, UmaConfigurationModel configuration) {
        this.configuration = configuration;
        this.cellMapper = iCellMapper;
        this.handlerList = cellActionResolver;
        this.listDataProvider = cellItemMapper;
        this.cellStore = cellStore;
        this.mainThread = mainThread;
        this.handler = handler;
    }

    @Override
    public void setNavigator(@Nullable NavigationController navigationController) {
        this.navigator = navigationController;
    }

    /**
     * Appends six actions in a fixed order: cat feed, group, link, event, search, bookmark. The
     * list is never cleared, so calling attach again appends a second full set.
     */
    @Override
    public void attach(NavigationFactory navigationCallbacks) {
        this.callbacks = navigationCallbacks;
        CellActionResolver cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new VodCatFeedAction(cellActionResolver.qms, navigationCallbacks));
        cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new GroupCellAction(navigationCallbacks));
        cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new LinkCellAction(navigationCallbacks));
        cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new EventCellAction(cellActionResolver.qms, navigationCallbacks));
        cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new SearchCellAction(cellActionResolver.qms, navigationCallbacks));
        cellActionResolver = this.handlerList;
        cellActionResolver.actions.add(new BookmarkCellAction(navigationCallbacks));
    }

    /**
     * A null node gives null. With highlight set, create(node) builds a clickable item whatever
     * the node type. Otherwise a HEADING becomes a plain text item from its title with no click
     * listener, and any other type becomes a clickable item from createPopulated.
     */
    @Nullable
    protected final CollectionCell createCell(@Nullable ContentNode node, @Nullable ItemClickListener clickListener, boolean highlight) {
        return node != null ? highlight ? CollectionItemFactory.createMenuItem(this.cellMapper.create(node), clickListener) : node.getNodeType() == NodeType.HEADING ? CollectionItemFactory.createTextItem(node.title) : CollectionItemFactory.createMenuItem(this.cellMapper.createPopulated(node), clickListener) : null;
    }

    /**
     * A null input becomes an empty list rather than null, and the holder's filters are applied
     * first. The bookmark filter is skipped only when both cat feed video settings are non-empty.
     * For example, a base URL with an empty nav identifier still drops VOD bookmark cat feeds.
     */
    public final List<ContentNode> filterItems(List<ContentNode> list) {
        CellFilterHolder cellFilterHolder = this.cellStore;
        list = list != null ? CollectionFilters.filter(list, cellFilterHolder.filters) : null;
        if (list == null) {
            list = new ArrayList();
        }
        // Reads the configuration chain without null checks, so mQmsConfiguration and topPicks
        // must both be set.
        QmsTopPicksConfiguration bookmarkConfig = this.configuration.mQmsConfiguration.topPicks;
        if (!(Strings.isNullOrEmpty(bookmarkConfig.catFeedVideoBaseUrl) || Strings.isNullOrEmpty(bookmarkConfig.catFeedVideoNavIdentifier))) {
            return list;
        }
        // Without cat feed video settings, VOD bookmark cat feeds cannot be shown.
        return CollectionFilters.filter(list, NonBookmarkVodFilter.INSTANCE);
    }
}
