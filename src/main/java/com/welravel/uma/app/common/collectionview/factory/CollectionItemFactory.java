/*
 * Static builders that turn data sources into collection cells, attaching a click listener and a
 * CellMatcher. Row and download cells are CellData filled field by field; both then pass through
 * addActions, which splits their buttons into one primary section and a list of secondary
 * sections. populateRow is public and resets the action state itself, so it can refill an existing
 * cell. updateOttAvailability refreshes OTT flags on way-to-watch matchers already attached to
 * cells and reports whether anything changed.
 */
package com.welravel.uma.app.common.collectionview.factory;

import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.playback.ButtonListFilter;
import com.welravel.uma.app.common.collectionview.ActionCell;
import com.welravel.uma.app.common.collectionview.BaseCell;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.DetailedCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.collectionview.display.ItemDisplay;
import com.welravel.uma.app.common.collectionview.model.CollectionItem;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;

import java.util.ArrayList;
import java.util.List;

public class CollectionItemFactory {
    public static CollectionCell createItem(CollectionItemSource itemSource, ItemClickListener itemSelectListener, CellMatcher action) {
        // The source's key and template build the cell, and its label becomes the link.
        CollectionCell cell = new BaseCell(itemSource.getKey(), itemSource.getTemplate());
        cell.addSelectListener(itemSelectListener);
        cell.setCellAction(action);
        cell.setLink(itemSource.getLabel());
        return cell;
    }

    /**
     * A download's cell: a row (CellData, which the downloads list's detailed cells bind) filled
     * from the download's display, its play button the primary action.
     */
    public static CellData createItem(ItemDisplay display, ItemClickListener itemSelectListener, CellMatcher action) {
        CellData cellData = new CellData(display.getId());
        cellData.addSelectListener(itemSelectListener);
        cellData.action = action;
        cellData.metadata = display.getMetadata();
        cellData.imageUrl = display.getTitle();
        cellData.seasonEpisode = display.getReleaseInfo();
        cellData.metadata1 = display.getStatusText();
        cellData.metadata2 = display.getViewCount();
        cellData.duration = display.getDurationText();
        cellData.ageRating = display.getAgeRating();
        cellData.eventType = display.getEventType();
        cellData.hasSubtitles = display.isFavourite();
        cellData.imageInfo = display.getProgress();
        addActions(cellData, display.getPlayButton(), display.getButtons());
        return cellData;
    }

    public static CellData createRow(CollectionItem itemSource, ItemClickListener itemSelectListener, CellMatcher action) {
        // The display title serves as the cell's identifier.
        CellData cellData = new CellData(itemSource.getDisplayTitle());
        cellData.addSelectListener(itemSelectListener);
        cellData.action = action;
        populateRow(cellData, itemSource);
        return cellData;
    }

    public static DetailedCell createMenuItem(DetailedItemSource itemSource, ItemClickListener itemSelectListener) {
        DetailedCell detail = new DetailedCell(itemSource.getKey(), itemSource.getSubtitle(), itemSource.getDetail());
        detail.addSelectListener(itemSelectListener);
        // Menu items carry no CellMatcher; the source's template supplies their metadata.
        detail.action = null;
        detail.metadata = itemSource.getTemplate();
        return detail;
    }

    public static void populateRow(CellData cellData, CollectionItem rowItem) {
        cellData.metadata = rowItem.buildTileState();
        if (rowItem instanceof WaysToWatchItem) {
            // The cell is marked locked when the programme has more than one way to watch.
            cellData.isLocked = ((WaysToWatchItem)rowItem).programme.getAllWaysToWatch().size() > 1;
        }
        cellData.channelName = rowItem.getEpisodeTitle();
        cellData.imageUrl = rowItem.getSynopsis();
        cellData.seasonEpisode = rowItem.getSeasonEpisodeLabel();
        cellData.metadata1 = rowItem.getChannelLabel();
        cellData.metadata2 = rowItem.getDescriptionText();
        cellData.metadata3 = rowItem.getStatusLabel();
        cellData.duration = rowItem.getDurationLabel();
        cellData.durationDescription = rowItem.getShortDurationLabel();
        cellData.ageRating = rowItem.getAgeRating();
        cellData.eventType = rowItem.getEventType();
        cellData.hasSubtitles = rowItem.hasSubtitles();
        cellData.hasAudioDescription = rowItem.hasAudioDescription();
        cellData.shouldKeep = rowItem.isKeep();
        cellData.recording = rowItem.isLinearActive();
        cellData.seriesRecording = rowItem.isSeriesLinked();
        cellData.imageInfo = rowItem.getPlaybackInfo();
        cellData.restricted = rowItem.isPartiallyWatched();
        // Clearing old buttons and selections first stops a refilled cell from keeping actions
        // from its previous content; addActions only appends.
        cellData.actionGroup.items.clear();
        cellData.selectedActionIndex = -1;
        cellData.secondaryActions = null;
        cellData.primaryAction = null;
        addActions(cellData, rowItem.getPrimaryButton(), rowItem.getButtons());
        cellData.link = rowItem.getProviderName();
    }

    /**
     * Fills the cell's action group with the buttons, then the primary button, and splits them into
     * the primary section and the secondary ones.
     */
    private static void addActions(CellData cellData, ActionButton primaryButton, List<ActionButton> secondaryActionButtons) {
        // Buttons are added as secondary buttons first, then the primary button last.
        // selectedActionIndex is reset to -1, which the click handler reads as "use the whole
        // action group".
        cellData.actionButtons = primaryButton;
        cellData.secondaryActions = new ArrayList();
        if (secondaryActionButtons != null) {
            for (ActionButton actionButton : secondaryActionButtons) {
                cellData.addAction(actionButton);
            }
        }
        if (cellData.actionButtons != null) {
            cellData.addAction(cellData.actionButtons);
        }
        cellData.selectedActionIndex = -1;
        new ButtonListFilter();
        // Sections come from the cell's helper and are then passed through
        // addWatchFromStartButtons. A section containing the primary button becomes primaryAction
        // (the last one if several do); the rest become secondary. Without a primary button, every
        // section is secondary and primaryAction keeps its prior value.
        for (ActionSection actionSection : ButtonListFilter.addWatchFromStartButtons(cellData.actionHelper.buildSecondaryActions(cellData.actionGroup.items), cellData.actionButtons)) {
            if (cellData.actionButtons == null || !actionSection.group.contains(cellData.actionButtons)) {
                cellData.secondaryActions.add(actionSection);
            } else {
                cellData.primaryAction = actionSection;
            }
        }
    }

    /**
     * Returns false when either list is null. Only cells whose matcher is a WayToWatchCell with a
     * service id are updated. For example, a serviceId "A" now listed in ottStatus turns a false
     * flag true and makes the result true.
     */
    public static boolean updateOttAvailability(List<CollectionCell> items, List<String> ottStatus) {
        boolean hasChanged = false;
        if (!(items == null || ottStatus == null)) {
            for (CollectionCell item : items) {
                CellMatcher matcher = item.getCellAction();
                if (matcher instanceof WayToWatchCell) {
                    WayToWatch way = ((WayToWatchCell)matcher).wayToWatch;
                    if (!(way == null || way.serviceId == null)) {
                        boolean old = way.isChannelAvailableOverOtt;
                        way.isChannelAvailableOverOtt = ottStatus.contains(way.serviceId);
                        if (old != way.isChannelAvailableOverOtt) {
                            hasChanged = true;
                        }
                    }
                }
            }
        }
        return hasChanged;
    }

    public static CollectionCell createTextItem(String label) {
        return new ActionCell(label, 0, null, label, null);
    }
}
