/*
 * Builds a two-part VOD section from a node's children and hands it to a listener. The work runs
 * on the executor. Children are filtered, and each one becomes a cell; the first is built
 * highlighted. The first cell goes into a one-cell carousel item, and the remaining cells go into
 * a grid item sized from device info. A layout taken from the node's render hints is paired with
 * these items, and the section is delivered to the listener through the handler.
 */
package com.welravel.uma.app.qms.common.collectioncell.parser;

import android.os.Handler;
import android.view.View;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.actions.CellActionResolver;
import com.welravel.uma.app.qms.common.collectioncell.b.CellFactory;
import com.welravel.uma.app.qms.common.collectioncell.c.CellFilterHolder;
import com.welravel.uma.app.qms.common.collectioncell.presenter.BaseCellPresenter;
import com.welravel.uma.app.vod.CollectionLayoutFactory;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

import java.util.ArrayList;
import java.util.List;

public final class VodCarouselPresenter extends BaseCellPresenter {
    /**
     * Passed to CellLayout.create to size the grid item that holds the cells after the first.
     */
    private final DeviceInfo hintsProvider;
    /**
     * Taken from componentHolder.resources and asked for the section layout, built from the root's
     * render hints.
     */
    private final CollectionLayoutFactory templateProvider;

    public VodCarouselPresenter(QmsComponents componentHolder, CellFilterHolder cellStore, CollectionItemFactory listDataProvider, CellFactory cellMapper, TaskExecutor mainThread, Handler handler, DeviceInfo deviceInfo, CellActionResolver handlerList, UmaConfigurationModel configuration) {
        super(cellStore, listDataProvider, cellMapper, mainThread, handler, handlerList, configuration);
        this.templateProvider = componentHolder.resources;
        this.hintsProvider = deviceInfo;
    }

    @Override
    public final void present(final Node rootNode, final QmsListener qmsListender) {
        // The cells are built inside this task, and the listener is only reached through the later
        // handler post, not from the task itself.
        this.mainThread.execute(new Runnable() {
            @Override
            public final void run() {
                List gridCells = new ArrayList();
                VodRenderHints vodRenderHints = null;
                // A null root or a null child list gives an empty cell list and leaves the hints
                // null, so createLayout is then called with null.
                if (!(rootNode == null || rootNode.getChildNodes() == null)) {
                    // i counts every filtered entry, nulls included, so only filtered index 0 is
                    // highlighted; if that entry is null, no cell is highlighted at all.
                    int i = 0;
                    for (final ContentNode child : VodCarouselPresenter.this.filterItems(rootNode.getChildNodes())) {
                        if (child != null) {
                            CollectionCell createCell = VodCarouselPresenter.this.createCell(child, new ItemClickListener() {
                                @Override
                                public final void onItemClick(CollectionCell collectionCell, View view) {
                                    // The action and the navigator are both looked up at click
                                    // time, so a navigator set after present still takes effect,
                                    // and a null one is passed through as it is.
                                    VodCarouselPresenter.this.handlerList.resolve(child).perform(VodCarouselPresenter.this.navigator, child);
                                }
                            }, i == 0);
                            if (createCell != null) {
                                gridCells.add(createCell);
                            }
                        }
                        i++;
                    }
                    vodRenderHints = rootNode.getRenderHints();
                }
                final CellLayout template = VodCarouselPresenter.this.templateProvider.createLayout(vodRenderHints);
                StringBuilder stringBuilder = new StringBuilder("Template for slot: ");
                stringBuilder.append(template);
                final List arrayList = new ArrayList();
                // With four cells, the section gets a carousel item holding cell 0 and a grid item
                // holding cells 1 to 3. One cell gives only the carousel, and zero cells give an
                // empty list that is still posted.
                if (!gridCells.isEmpty()) {
                    CollectionCell hero = (CollectionCell) gridCells.get(0);
                    List carouselCells = new ArrayList();
                    carouselCells.add(hero);
                    CellLayout cellLayout = CellLayout.landscapeSpan1();
                    cellLayout.railType = CellLayout.RailType.Carousel;
                    arrayList.add(new CollectionItem(null, carouselCells, cellLayout));
                }
                if (gridCells.size() > 1) {
                    // subList is a view backed by gridCells, so the grid item sees the same cells
                    // without a copy.
                    List renderedCells = gridCells.subList(1, gridCells.size());
                    CellLayout cellLayout2 = CellLayout.create(VodCarouselPresenter.this.hintsProvider);
                    arrayList.add(new CollectionItem(null, renderedCells, cellLayout2));
                }
                VodCarouselPresenter.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        qmsListender.setCollectionCellListener(new CellSection(arrayList, template));
                    }
                });
            }
        });
    }
}
