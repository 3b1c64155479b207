package com.welravel.uma.app.waystowatch;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.WayToWatchFormatter;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.pvr.model.SortablePvrItem;
import com.welravel.uma.app.pvr.model.SortablePvrItemComparator;
import com.welravel.uma.app.pvr.model.SortablePvrItemHolder;
import com.welravel.uma.app.waystowatch2.ProgrammeCollectionCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCell;
import com.welravel.uma.app.waystowatch2.WayToWatchCellListener;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;
import com.welravel.uma.app.waystowatch2.WaysToWatchCellData;
import com.welravel.uma.app.waystowatch2.WaysToWatchConfig;
import com.welravel.uma.app.waystowatch2.WaysToWatchSettings;
import com.welravel.uma.app.pvrcell.PvrItemCell;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemComparators;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the collection items for a programme's ways to watch and recordings.
 */
final class ProgrammeListBuilder {
    private final CollectionViewContext viewContext;
    private final CollectionItemFactory itemFactory;
    private final ActionHost buttonsModel;
    private final DateFormatter formatter;
    private final ItemTextFormatter stringResources;
    private final CalendarProvider clock;
    private final AgeRatingMapper ageRatingMapper;
    private final ByteCount userSession;
    private final ImageUrlFactory imageLoader;
    private final SortablePvrItemComparator itemComparator;
    private final AssetCompatibilityChecker compatibilityChecker;
    private final boolean allowUnavailable;
    /**
     * Left unset by the constructor; until assigned, PVR cells are built with a null listener.
     */
    PvrItemListener downloadHelper;
    private final AppFeatures appFeatures;
    /**
     * Left unset by the constructor; while null, watch cells get no page id and season cells a
     * null formatter.
     */
    WayToWatchCellListener pageSource;

    ProgrammeListBuilder(final CollectionViewContext viewContext, final CollectionItemFactory itemFactory, final ActionHost buttonsModel,
                         final AppFeatures appFeatures, final DateFormatter formatter, final ItemTextFormatter stringResources,
                         final CalendarProvider clock, final AgeRatingMapper ageRatingMapper, final ByteCount userSession,
                         final ImageUrlFactory imageLoader, final AssetCompatibilityChecker compatibilityChecker, final boolean allowUnavailable) {
        this.appFeatures = appFeatures;
        this.viewContext = viewContext;
        this.itemFactory = itemFactory;
        this.buttonsModel = buttonsModel;
        this.formatter = formatter;
        this.stringResources = stringResources;
        this.clock = clock;
        this.ageRatingMapper = ageRatingMapper;
        this.userSession = userSession;
        this.imageLoader = imageLoader;
        // The comparator is created here rather than injected, so every builder sorts seasonless
        // items the same way.
        this.itemComparator = new SortablePvrItemComparator();
        this.compatibilityChecker = compatibilityChecker;
        this.allowUnavailable = allowUnavailable;
    }

    /**
     * Uses the given ways to watch data to build up a list of items.
     *
     * @param programmes The list of ways to watch data to use.
     * @param downloads The list of DownloadItems associated with these programmes.
     * @param tvServices TvServices details.
     * @param ottItemsCache Cache of data for all OTT programmes.
     *
     * @return The list of items for display.
     */
    public final List<CollectionCell> buildItems(final List<WaysToWatchProgramme> programmes, final List<DownloadItem> downloads,
                                                    final ViewingCardSelectionPair tvServices,
                                                    OttItemsCache ottItemsCache) {
        // Season items come first in the result in their insertion order, then the seasonless
        // items sorted by the item comparator.
        final List<CollectionCell> itemContainer = new ArrayList<>();
        final ArrayList<SortablePvrItemHolder> seasonItems = new ArrayList<>();
        final ArrayList<SortablePvrItemHolder> seasonlessItems = new ArrayList<>();

        // Passing false means programmes are never grouped into seasons here; each programme
        // becomes its own cell or cells.
        groupProgrammes(programmes, seasonItems, seasonlessItems, downloads, tvServices, ottItemsCache, false);

        // Build the list; only the seasonless items get sorted
        itemContainer.addAll(toCollectionItems(seasonItems, false));
        itemContainer.addAll(buildSortedItems(seasonlessItems));

        return itemContainer;
    }

    /* Static methods */
    /**
     * Removes the UHD formats from the programmes and drops any programme left without a way to watch.
     *
     * @param programmes The list of programmes to clean up.
     */
    static void cleanupProgrammes(final List<WaysToWatchProgramme> programmes) {
        // The list is edited in place through the iterator, so it must be mutable; an immutable
        // list would throw on removal.
        final Iterator<WaysToWatchProgramme> iter = programmes.iterator();
        while (iter.hasNext()) {
            final WaysToWatchProgramme nextProgramme = iter.next();
            nextProgramme.removeUHDFormat();

            // Removing the UHD formats can leave a programme with no way to watch, so the
            // emptiness test must come after it.
            if (nextProgramme.waysToWatch.size() == 0) {
                iter.remove();
            }
        }
    }

    /**
     * Remove any items that were rented, but not viewed.
     *
     * @param pvrItems The list of items, which will be edited to remove the unviewed ones.
     */
    static void removeRentedUnviewed(final List<PvrItem> pvrItems) {
        // A null list is ignored; otherwise the caller's list is modified in place.
        if (pvrItems != null) {
            final Iterator<PvrItem> iter = pvrItems.iterator();
            while (iter.hasNext()) {
                if (iter.next().isVodRentedAndUnviewed()) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Adds the programmes to the season and seasonless lists, grouping them into their seasons first
     * if isOtt is true.
     *
     * @param programmes  The list of programmes to convert.
     * @param seasonItems  The list of items that have a season.
     * @param seasonlessItems The list of items without a season.
     * @param downloads The list of DownloadItems associated with these programmes.
     * @param tvServices TvServices details.
     * @param ottItemsCache Cache of data for all OTT programmes.
     * @param isOtt True to group the programmes into seasons.
     */
    final void groupProgrammes(final List<WaysToWatchProgramme> programmes,
                               final List<SortablePvrItemHolder> seasonItems,
                               final List<SortablePvrItemHolder> seasonlessItems, final List<DownloadItem> downloads,
                               final ViewingCardSelectionPair tvServices, final OttItemsCache ottItemsCache, final boolean isOtt) {
        // Null or empty input adds nothing to either list.
        if (programmes != null && !programmes.isEmpty()) {
            // If isOtt is true, the programmes are grouped by season (falling back to series and programme UUID). If that gives
            // more than one group, every group is added as a single cell (or as its only programme). Otherwise, every programme
            // is added on its own.
            boolean bIsSeries = false;
            if (isOtt) {
                SeasonGrouper seasonGrouper = new SeasonGrouper(stringResources);
                final SeasonList seasonList;
                // Always true here, because the outer check already passed, so seasonList is never
                // null below.
                if (programmes != null && !programmes.isEmpty()) {
                    final SeasonList ungroupedSeasons = new SeasonList();
                    final HashMap<String, SeasonGroup> seasonsByUuid = new HashMap<>();
                    for (final WaysToWatchProgramme programme : programmes) {
                        // Group key falls back from season UUID to series UUID to programme UUID,
                        // so a programme with none of the first two groups alone by its own UUID.
                        String groupUuid = programme.seasonuuid;
                        if (Strings.isNullOrEmpty(groupUuid)) {
                            groupUuid = programme.seriesuuid;
                            if (Strings.isNullOrEmpty(groupUuid)) {
                                groupUuid = programme.uuid;
                            }
                        }
                        SeasonGroup seasonGroup = seasonsByUuid.get(groupUuid);
                        if (seasonGroup == null) {
                            String title = programme.seriesTitle;
                            // A programme counts as a series without a season when it has no
                            // episode number, no season UUID but a series UUID; its title then
                            // uses the series title format.
                            final boolean isSeriesWithoutSeason = programme.episodeNumber <= 0
                                    && Strings.isNullOrEmpty(programme.seasonuuid) && !Strings.isNullOrEmpty(programme.seriesuuid);
                            if (isSeriesWithoutSeason) {
                                title = String.format(seasonGrouper.stringResources.strings.seasonExtrasFormat, programme.seriesTitle);
                            } else if (Strings.isNullOrEmpty(programme.seasonuuid)) {
                                title = programme.title;
                            }
                            String subtitle = "";
                            // A season number of zero or less leaves the subtitle empty.
                            if (programme.seasonNumber > 0) {
                                subtitle = String.format(seasonGrouper.stringResources.strings.seasonFormat, programme.seasonNumber);
                            }
                            seasonGroup = new SeasonGroup(title, subtitle, groupUuid, seasonGrouper.stringResources);

                            // The group image comes from the first HD (or else SD) way to watch, if it is a subscription one
                            WayToWatch imageWay = programme.getFirstHdWayToWatch();
                            if (imageWay == null) {
                                imageWay = programme.getFirstSdWayToWatch();
                            }
                            final String imageUrl;
                            // Only subscription ways give a logo image; any other way leaves the
                            // group image null rather than the default empty string.
                            if (imageWay != null && imageWay instanceof SVodWayToWatch) {
                                final SVodWayToWatch svodWay = (SVodWayToWatch) imageWay;
                                imageUrl = ImageUrlBuilder.buildImageUrl(svodWay.serviceId, svodWay.channelName,
                                        svodWay.providerName, null);
                            } else {
                                imageUrl = null;
                            }
                            seasonGroup.imageUrl = imageUrl;
                            // Groups are recorded in the order their first programme appears,
                            // which groupSeasons then reorders.
                            ungroupedSeasons.addSeason(seasonGroup);
                            seasonsByUuid.put(groupUuid, seasonGroup);
                        }
                        seasonGroup.programmes.add(programme);
                    }
                    seasonList = SeasonGrouper.groupSeasons(ungroupedSeasons);
                } else {
                    seasonList = null;
                }
                // We only treat this as a group of series if there is more than one group
                if (seasonList.seasons.size() > 1) {
                    int nSize = seasonList.seasons.size();
                    for (int nCnt = 0; nCnt < nSize; ++nCnt) {
                        SeasonGroup seasonGroup = seasonList.getSeason(nCnt);
                        // A group holding one programme is shown as that programme's own cell
                        // rather than as a season cell.
                        if (seasonGroup.isSingleProgramme()) {
                            addProgramme(
                                    seasonGroup.programmes.get(0),
                                    seasonItems, seasonlessItems, downloads, tvServices, ottItemsCache);
                        } else {
                            final WaysToWatchSettings.Builder settingsBuilder = new WaysToWatchSettings.Builder();
                            settingsBuilder.enabled = allowUnavailable;
                            settingsBuilder.formatter = pageSource;
                            settingsBuilder.group = seasonGroup;
                            final WaysToWatchSettings settings = new WaysToWatchSettings(settingsBuilder);
                            final WaysToWatchCellData cellData = new WaysToWatchCellData(settings.group);
                            final ProgrammeCollectionCell cellFactory = new ProgrammeCollectionCell(settings.enabled, settings.group,
                                    settings.formatter);
                            final SortablePvrItemHolder seasonHolder = new SortablePvrItemHolder();
                            seasonHolder.item = cellData;
                            seasonHolder.cellDescriptor = cellFactory;
                            seasonHolder.itemBinder = cellFactory;
                            // Season cells always go to the season list, so they are never sorted.
                            seasonItems.add(seasonHolder);
                        }
                    }
                    bIsSeries = true; // grouping succeeded, skip the next step
                }
            }
            if (!bIsSeries) { // No grouping was done, so add all items to the list one by one
                for (int nCnt = 0; nCnt < programmes.size(); ++nCnt) {
                    addProgramme(
                            programmes.get(nCnt),
                            seasonItems, seasonlessItems, downloads,
                            tvServices, ottItemsCache);
                }
            }
        }
    }

    /**
     * Adds a single programme to the lists.
     *
     * @param programmeObject Programme to add.
     * @param seasonItems The list of items that have a season.
     * @param seasonlessItems The list of items without a season.
     * @param downloads The downloads data.
     * @param tvServices TvServices details.
     * @param ottItemsCache Cache of data for all OTT programmes.
     */
    private void addProgramme(final WaysToWatchProgramme programmeObject,
                              final List<SortablePvrItemHolder> seasonItems, final List<SortablePvrItemHolder> seasonlessItems,
                              final List<DownloadItem> downloads, final ViewingCardSelectionPair tvServices, OttItemsCache ottItemsCache) {
        // Looked up before the null check below, so a null programme would already fail here.
        OttItem ottItem = ottItemsCache.findForWaysToWatch(programmeObject);

        // For the linear case, every way to watch should be displayed
        // as a separate cell.
        if (programmeObject != null && programmeObject.waysToWatch != null
                && programmeObject.waysToWatch.get(0) instanceof LinearWayToWatch) {
            // For each way to watch.
            for (WayToWatch nextWay : programmeObject.waysToWatch) {
                // Linear ways get no download item, since a download is matched only in the
                // non-linear branch.
                final WaysToWatchConfig nextItem = createWatchItem(programmeObject, nextWay, null, ottItem, tvServices);
                addWatchItem(nextItem, seasonItems, seasonlessItems);
            }
        }
        // For non-linear cases, only one way to watch
        // should be displayed per asset.
        else {
            final DownloadItem downloadItem = DownloadItem.findByProgramUuid(downloads, programmeObject.uuid);
            // Use the preferred way to watch, else the first HD or SD one, else the OTT one, else the first 3D one.
            WayToWatch nextWay = programmeObject.getPreferredWayToWatch(viewContext.getPvrMemoryCache(), false);
            final WayToWatch hdOrSdWay = programmeObject.getFirstHdOrSdWayToWatch();
            final OttWayToWatch ottWay = programmeObject.getOttWayToWatch();
            final WayToWatch threeDWay = programmeObject.getFirst3dWayToWatch();

            // Fallback order: preferred, then first HD or SD, then OTT, then first 3D; if all are
            // null the cell is built with a null way.
            if (null == nextWay) {
                if (null != hdOrSdWay) {
                    nextWay = hdOrSdWay;
                } else if (null != ottWay) {
                    nextWay = ottWay;
                } else {
                    nextWay = threeDWay;
                }
            }

            final WaysToWatchConfig nextItem = createWatchItem(programmeObject, nextWay, downloadItem, ottItem, tvServices);

            addWatchItem(nextItem, seasonItems, seasonlessItems);
        }
    }

    /**
     * method for creating the watch item.
     *
     * @param programme The programme being shown.
     * @param way The way to watch to show.
     * @param downloadItem The download of this programme, if any.
     * @param ottItem The {@link OttItem} for the "way to watch" being asked about.
     * @param tvServices TvServices details.
     */
    private WaysToWatchConfig createWatchItem(final WaysToWatchProgramme programme, final WayToWatch way, final DownloadItem downloadItem,
                                              final OttItem ottItem, final ViewingCardSelectionPair tvServices) {
        // Only gathers the fields; the cells are built from this config in addWatchItem.
        final WaysToWatchConfig.Builder itemBuilder = new WaysToWatchConfig.Builder();

        itemBuilder.collectionView = viewContext;
        itemBuilder.formatter = pageSource;
        itemBuilder.programme = programme;
        itemBuilder.watch = way;
        itemBuilder.entitlements = downloadItem;
        itemBuilder.buttonsFactory = buttonsModel;
        itemBuilder.tvServices = tvServices;
        itemBuilder.recordingStatusStore = ottItem;
        itemBuilder.appFeatures = appFeatures;
        itemBuilder.resources = stringResources;
        itemBuilder.timeZone = formatter;
        itemBuilder.assetChecker = compatibilityChecker;
        itemBuilder.clock = clock;
        itemBuilder.ageRatingMapper = ageRatingMapper;
        itemBuilder.imageUrlBuilder = imageLoader;
        itemBuilder.loginSession = userSession;
        itemBuilder.offlineMode = allowUnavailable;

        return new WaysToWatchConfig(itemBuilder);
    }

    /**
     * Method for adding the item created in {@link #createWatchItem} to the list.
     */
    private static void addWatchItem(final WaysToWatchConfig item, List<SortablePvrItemHolder> seasonItems,
                                     List<SortablePvrItemHolder> seasonlessItems) {
        final WaysToWatchItem nextCell = new WaysToWatchItem(item.collectionView, item.programme, item.watch, item.entitlements,
                item.recordingStatusStore == null ? null : item.recordingStatusStore.lastPlayedPosition, item.tvServices, item.appFeatures, item.clock,
                item.ageRatingMapper, item.loginSession, item.collectionView.getButtonsBuilderFactory().buttonLookup,
                WayToWatchFormatter.create(item.watch, item.collectionView.getContext(), item.timeZone, item.resources), item.imageUrlBuilder,
                item.assetChecker, item.offlineMode);
        final WayToWatchCell wayToWatchCell = new WayToWatchCell(item.offlineMode, item.programme, item.watch, item.formatter,
                item.buttonsFactory);
        final SortablePvrItemHolder holder = new SortablePvrItemHolder();
        holder.item = nextCell;
        holder.cellDescriptor = wayToWatchCell;
        holder.itemBinder = wayToWatchCell;
        // A season number of zero or less counts as seasonless.
        if (nextCell.programme.seasonNumber <= 0) {
            seasonlessItems.add(holder);
        } else {
            seasonItems.add(holder);
        }
    }

    /**
     * Adds the individual PVR items to the lists.
     * @param pvrItems The list of PVR items to add.
     * @param seriesItems The list in which to store the PVR data for all series -based items.
     * @param singleItems The list in which to store the PVR data for all single items.
     * @param downloadItems List of currently created downloads.
     */
    final void addPvrItems(final List<PvrItem> pvrItems, final List<SortablePvrItemHolder> seriesItems, final List<SortablePvrItemHolder> singleItems,
                           final List<DownloadItem> downloadItems) {
        if (pvrItems != null) {
            // Sort the items.
            Collections.sort(pvrItems, new PvrItemComparators.SeasonEpisodeNumberComparator());

            // Add the PVR items. Make sure to ignore any scheduled ones.
            for (final PvrItem nextItem : pvrItems) {
                // Scheduled recordings are skipped and never shown.
                if (!nextItem.isScheduled()) {
                    final DownloadItem download = DownloadItem.findByPvrId(downloadItems, nextItem.getIdForDownloadItemMatching());
                    final PvrDetailsViewModel nextCell = new PvrDetailsViewModel(viewContext, nextItem, download, formatter, stringResources, clock,
                            ageRatingMapper, viewContext.getButtonsBuilderFactory().buttonLookup, imageLoader);
                    final PvrItemCell pvrItemCell = new PvrItemCell(allowUnavailable, nextItem, downloadHelper, buttonsModel);
                    final SortablePvrItemHolder holder = new SortablePvrItemHolder();
                    holder.item = nextCell;
                    holder.cellDescriptor = pvrItemCell;
                    holder.itemBinder = pvrItemCell;
                    // A recording goes to the series list only with a series UUID and an episode
                    // number above zero; anything else is treated as a single item.
                    if (!Strings.isNullOrEmpty(nextCell.pvrItem.getSeriesUuid()) && nextCell.pvrItem.getEpisodeNumber() > 0) {
                        addUniqueItem(seriesItems, holder);
                    } else {
                        addUniqueItem(singleItems, holder);
                    }
                }
            }
        }
    }

    /**
     * Build a sorted list of CollectionItems based on the existing item list.
     *
     * @param items The source item list.
     *
     * @return A list of CollectionIems built from the given list.
     */
    final List<CollectionCell> buildSortedItems(final List<SortablePvrItemHolder> items) {
        return toCollectionItems(items, true);
    }

    /**
     * Change our list of SortablePvrItems into actual CollectionItems.
     *
     * @param items The list of SortablePvrItems to convert.
     * @param isOtt true to sort the items first, false otherwise.
     *
     * @return The list of collection items.
     */
    final List<CollectionCell> toCollectionItems(final List<SortablePvrItemHolder> items, final boolean isOtt) {
        final List<CollectionCell> itemContainer = new ArrayList<>();

        if (items != null) {
            // Sort the list if necessary
            if (isOtt) {
                // Sorts the caller's list in place rather than a copy.
                Collections.sort(items, itemComparator);
            }

            // Build the list of collection items
            for (final SortablePvrItemHolder nextItemHolder : items) {
                itemContainer.add(CollectionItemFactory.createRow(nextItemHolder.item, nextItemHolder.cellDescriptor, nextItemHolder.itemBinder));
            }
        }

        return itemContainer;
    }

    /**
     * Adds the holder only if no existing item matches it; a null list is ignored. The first match
     * wins, so earlier items take precedence.
     */
    static private void addUniqueItem(final List<SortablePvrItemHolder> items, final SortablePvrItemHolder holder) {
        if (null != items) {
            // Is this a unique item?
            boolean bFound = false;
            for (SortablePvrItemHolder currentItem : items) {
                final SortablePvrItem nextItem1 = currentItem.item;
                final SortablePvrItem nextItem2 = holder.item;

                // When both items have season UUIDs, matching is by season UUID, then programme
                // UUID; series UUID is compared only when either lacks one.
                if (nextItem1.hasSeasonUuid() && nextItem2.hasSeasonUuid()) {
                    // If both items have season UUIDs, we compare
                    // with these first (if not empty).
                    if (!Strings.isNullOrEmpty(nextItem1.getSeasonUuid()) && nextItem1.getSeasonUuid().equalsIgnoreCase(nextItem2.getSeasonUuid())) {
                        bFound = true;
                    } else if (!Strings.isNullOrEmpty(nextItem1.getProgrammeUuid())
                            && nextItem1.getProgrammeUuid().equalsIgnoreCase(nextItem2.getProgrammeUuid())) {
                        bFound = true;
                    }
                } else if (!Strings.isNullOrEmpty(nextItem1.getSeriesUuid()) && nextItem1.getSeriesUuid().equalsIgnoreCase(nextItem2.getSeriesUuid())) {
                    // Otherwise, we compare series UUIDs (if not empty).
                    bFound = true;
                }

                if (bFound) {
                    break; // Exit the loop
                }
            }

            // If it's a unique item, add it.
            if (!bFound) {
                items.add(holder);
            }
        }
    }
}
