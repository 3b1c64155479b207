/*
 * Binds one ContentItem to collection cells and sends clicks on those cells to the homepage
 * controller. matches builds a CatFeedItem from the programme, writes it into the cell in place
 * and reports whether that changed anything. The CatFeedItem combines the image factory's tile,
 * the repository's OttItem and the formatted duration. onItemClick hands the clicked cell, with
 * the launcher and navigator, to HomepageController.attach. Both methods read only state set in
 * the constructor.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import android.view.View;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.homepage.presenter.HomepageController;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public final class CatFeedPresenter implements ItemClickListener, CellMatcher {
    private final CatFeedImageFactory imageFactory;
    private final CalendarProvider clock;
    private final CollectionItemFactory itemBinder;
    private final LabelFormatter sectionProvider;
    private final NavigationController navigator;
    private final ContentItem program;
    private final NavigationFactory launcher;
    private final ContentResolverRepository contentProvider;
    private final ButtonFactory buttonFactory;
    private final ButtonOptionsFactory actionProvider;

    public CatFeedPresenter(ContentItem program, NavigationFactory launcher, NavigationController navigator, ContentResolverRepository contentProvider, CollectionItemFactory itemBinder, CatFeedImageFactory imageFactory, LabelFormatter sectionProvider, ButtonFactory buttonFactory, CalendarProvider clock, ButtonOptionsFactory actionProvider) {
        this.program = program;
        this.launcher = launcher;
        this.navigator = navigator;
        this.contentProvider = contentProvider;
        this.itemBinder = itemBinder;
        this.imageFactory = imageFactory;
        this.sectionProvider = sectionProvider;
        this.buttonFactory = buttonFactory;
        this.clock = clock;
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onItemClick(CollectionCell cell, View v) {
        // Precondition: the clicked cell must be a CellData, because it is cast without a check.
        HomepageController.attach(launcher, navigator, (CellData) cell);
    }

    @Override
    public final boolean matches(CollectionCell cell) {
        if (cell instanceof CellData) {
            // The copy is taken before populateRow changes the cell in place, so the states before
            // and after can be compared.
            CellData clone = ((CellData) cell).copy();
            // Looked up on every call, so each binding reflects the repository's current entry for
            // this content id. That entry decides whether CatFeedItem offers playback progress.
            OttItem artwork = contentProvider.findByProgrammeId(program.contentId);
            // The duration arrives in minutes and is converted to seconds before formatting. For
            // example, 45 minutes becomes formatTime(2700), which becomes the item's duration
            // label.
            CatFeedItem catFeedItem = new CatFeedItem(program,
                    imageFactory.createTile(program),
                    artwork,
                    sectionProvider.formatTime(TimeUnit.MINUTES.toSeconds(program.durationMinutes)),
                    buttonFactory,
                    clock,
                    actionProvider);
            CollectionItemFactory.populateRow((CellData) cell, catFeedItem);
            // True means this call changed the cell's content. A cell already showing identical
            // data gives false.
            return !clone.isSameAs((CellData) cell);
        }
        // Cells of any other type are left untouched and reported as unchanged.
        return false;
    }
}
