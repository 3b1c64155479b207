/*
 * Binds one ContentItem to collection cells without handling clicks or navigation. On each match
 * request it builds a CatFeedItem from the programme's tile, its repository artwork and its
 * formatted duration. It writes that item into the cell and reports whether the cell changed.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public final class CatFeedSimplePresenter implements CellMatcher {
    private final CatFeedImageFactory imageFactory;
    private final CalendarProvider clock;
    private final CollectionItemFactory itemBinder;
    private final LabelFormatter sectionProvider;
    private final ContentItem program;
    private final ContentResolverRepository contentProvider;
    private final ButtonFactory buttonFactory;
    private final ButtonOptionsFactory actionProvider;

    public CatFeedSimplePresenter(ContentItem program, ContentResolverRepository contentProvider, CollectionItemFactory itemBinder, CatFeedImageFactory imageFactory, LabelFormatter sectionProvider, ButtonFactory buttonFactory, CalendarProvider clock, ButtonOptionsFactory actionProvider) {
        this.program = program;
        this.contentProvider = contentProvider;
        this.itemBinder = itemBinder;
        this.imageFactory = imageFactory;
        this.sectionProvider = sectionProvider;
        this.buttonFactory = buttonFactory;
        this.clock = clock;
        this.actionProvider = actionProvider;
    }

    @Override
    public final boolean matches(CollectionCell cell) {
        if (cell instanceof CellData) {
            // A snapshot of the cell is needed because populateRow mutates the cell, and the
            // snapshot is the only record of the old state.
            CellData clone = ((CellData) cell).copy();
            // The artwork is fetched anew per call rather than at construction, so repository
            // changes between calls are picked up.
            OttItem artwork = contentProvider.findByProgrammeId(program.contentId);
            // The item's duration label comes from minutes converted to seconds, so 120 minutes is
            // formatted as 7200 seconds.
            CatFeedItem catFeedItem = new CatFeedItem(program,
                    imageFactory.createTile(program),
                    artwork,
                    sectionProvider.formatTime(TimeUnit.MINUTES.toSeconds(program.durationMinutes)),
                    buttonFactory,
                    clock,
                    actionProvider);
            CollectionItemFactory.populateRow((CellData) cell, catFeedItem);

            // Compares the snapshot with the refreshed cell. The result is false when populating
            // left the cell identical.
            return !clone.isSameAs((CellData) cell);
        }
        // Non-CellData cells are never populated and always count as unchanged.
        return false;
    }
}
