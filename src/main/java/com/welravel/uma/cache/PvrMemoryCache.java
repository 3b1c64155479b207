/*
 * Caches PVR items from the PVR provider URI in three lists: every kept item, the non-deleted
 * subset, and non-deleted PVOD items. The cursor loader is built in the constructor but only
 * registered and started when a completed box sync arrives through Otto. Each load rebuilds all
 * three lists and then passes a CompleteEvent to the reporter. Most lookups scan a locked copy of
 * the available items and return the first match, while the pushed-programme and PVOD-by-id
 * lookups scan pvodItems directly.
 */
package com.welravel.uma.cache;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.search.UuidUtils;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class caches the local set of PVR items in memory.
 */
public final class PvrMemoryCache implements Loader.OnLoadCompleteListener, PvrCache {
	private final CrashReporter mEventBus;
	private final List<PvrItem> pvrItems;
	private final List<PvrItem> availableItems;
	private List<PvrItem> pvodItems;

	private final Uri uri = ProviderUris.getPvrUri();
	/**
	 * The loader id comes from the registry for the same URI the loader queries.
	 */
	private final int loaderId = UriIdRegistry.INSTANCE.id(uri);

	private Loader<Cursor> loader;

	// Event announcing that the cached items changed
	@com.squareup.otto.Produce
	public CompleteEvent producePvrMemoryCacheChangedEvent() {
		return new CompleteEvent();
	}

	public PvrMemoryCache(Context context, CrashReporter eventBus) {
		mEventBus = eventBus;

		pvrItems = new ArrayList<>();
		availableItems = new ArrayList<>();
		pvodItems = new ArrayList<>();

		loader = new CursorLoader(context, uri, null, null, null, null);
	}

	@com.squareup.otto.Subscribe
	public void onSyncEvent(BoxSyncEvent event) {
		// Only a COMPLETED sync with a box triggers a reload; any earlier registration is cleared
		// first because a Loader accepts only one listener.
		if (event.box != null && event.syncState == BoxSyncEvent.SyncState.COMPLETED) {

			try {
				loader.unregisterListener(this);
			} catch (IllegalStateException | IllegalArgumentException e) {
				new StringBuilder("Failed to unregister listener: ").append(e.getMessage());
			}

			loader.registerListener(loaderId, this);
			loader.startLoading();
		}
	}

	@Override
	public List<PvrItem> getAllItems() {
		// Returns a copy taken under the list's lock, so callers can iterate or modify it while a
		// reload replaces the contents.
		final List<PvrItem> result = new ArrayList<>();
		synchronized (pvrItems) {
			result.addAll(pvrItems);
		}
		return result;
	}

	@Override
	public List<PvrItem> getAvailableItems() {
		final List<PvrItem> result = new ArrayList<>();
		synchronized (availableItems) {
			result.addAll(availableItems);
		}
		return result;
	}

	@Override
	public List<PvrItem> getItemsForSearchResult(SearchResult result) {
		// A null result returns null rather than an empty list.
		if (result != null) {
			final List<SearchResult> searchResults = new ArrayList<>();
			searchResults.add(result);
			return getItemsForSearchResults(searchResults);
		}

		return null;
	}

	@Override
	public List<PvrItem> search(String grep) {

		// Reads a locked snapshot of the non-deleted items; pvodItems may be swapped for a new list by
		// onLoadComplete while this runs.
		List<PvrItem> allItems = new ArrayList<>();
		// we need to combine both collections before searching
		allItems.addAll(getAvailableItems());
		allItems.addAll(pvodItems);

		// PvrTitleFilter also drops deleted items; a viewed, non-deleted PVOD item sits in both
		// lists and so can be returned twice.
		return CollectionFilters.filter(allItems, new PvrTitleFilter(grep));
	}

	@Override
	public List<PvrItem> getItemsForSearchResults(List<SearchResult> results) {

		// Null results give null; an empty results list gives an empty list.
		List<PvrItem> result = null;
		List<PvrItem> allItems = getAvailableItems();
		if (results != null) {
			result = new ArrayList<>();
			// Scanning runs backwards, so matches come out in reverse cache order; each item is
			// added at most once because the inner loop stops at its first matching search result.
			for (int i = allItems.size() - 1; i >= 0; --i) {
				final PvrItem item = allItems.get(i);

				// PVOD items must be saved and not purchased-and-archived; other items need only
				// not be purchased-and-archived.
				if (item.isPVod() ? !item.isPurchasedAndArchived() && item.isPvodSaved() : !item.isPurchasedAndArchived()) {
					for (SearchResult sr : results) {
						String uuid = UuidUtils.getUuidForUuidType(item, sr.getUuidType());
						if (uuid != null && uuid.equals(sr.getUuid())) {
							result.add(item);
							break;
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public void linkToSeries(SearchResult sr) {
		// Series results are left as they are; for others the first match, which is the last
		// matching item in cache order, supplies the series uuid, and sr is rewritten in place
		// with the lowercase series type.
		if (sr != null && !sr.getUuidType().equals(UuidType.SERIES)) {
			List<SearchResult> results = new ArrayList<>();
			results.add(sr);

			List<PvrItem> pvrItems = getItemsForSearchResults(results);
			if (pvrItems != null && !pvrItems.isEmpty()) {
				String seriesUuid = pvrItems.get(0).getSeriesUuid();

				if (!Strings.isNullOrEmpty(seriesUuid)) {
					sr.setUuid(seriesUuid);
					sr.setUuidType(UuidType.SERIES.toString().toLowerCase(Locale.US));
				}
			}
		}
	}

	@Override
	public PvrItem findByDownloadLink(String downloadLink) {
		if (!Strings.isNullOrEmpty(downloadLink)) {
			List<PvrItem> pvrItems = getAvailableItems();
			for (PvrItem pvrItem : pvrItems) {
				if (downloadLink.equalsIgnoreCase(pvrItem.getDownloadLink())) { // compare the downloadLink against items downloadLink
					return pvrItem;
				}
			}
		}
		return null;
	}

	@Override
	public PvrItem findByPvrId(final String pvrId) {
		if (!Strings.isNullOrEmpty(pvrId)) {
			List<PvrItem> pvrItems = getAvailableItems();
			for (PvrItem pvrItem : pvrItems) {
				if (pvrId.equalsIgnoreCase(pvrItem.getPvrID())) {
					return pvrItem;
				}
			}
		}
		return null;
	}

	@Override
	public PvrItem findByEventId(String eventId) {
		if (!Strings.isNullOrEmpty(eventId)) {
			List<PvrItem> pvrItems = getAvailableItems();
			for (PvrItem pvrItem : pvrItems) {
				if (eventId.equalsIgnoreCase(pvrItem.getEventID())) {
					return pvrItem;
				}
			}
		}
		return null;
	}

	@Override
	public PvrItem findByProgramUuid(String programmeUuid) {
		if (!Strings.isNullOrEmpty(programmeUuid)) {
			List<PvrItem> pvrItems = getAvailableItems();
			for (PvrItem pvrItem : pvrItems) {
				if (programmeUuid.equalsIgnoreCase(pvrItem.getProgramUuid())) {
					return pvrItem;
				}
			}
		}
		return null;
	}

	@Override
	public PvrItem findPushedByProgrammeId(final String programmeId) {
		if (!Strings.isNullOrEmpty(programmeId)) {
			// Unlike the finders over available items, this and findInPvodByPvrId compare
			// case-sensitively and read the current pvodItems list directly.
			for (PvrItem pvod : pvodItems) {
				if (programmeId.equals(pvod.getPushedProgrammeId())) {
					return pvod;
				}
			}
		}

		return null;
	}

	@Override
	public PvrItem findInPvodByPvrId(final String pvrId) {
		if (!Strings.isNullOrEmpty(pvrId)) {
			for (PvrItem pvod : pvodItems) {
				if (pvrId.equals(pvod.getPvrID())) {
					return pvod;
				}
			}
		}

		return null;
	}

	@Override
	public void onLoadComplete(Loader loader, Object data) {
		final Cursor results = (Cursor) data;

		new StringBuilder("<<<<<<<< AsPvrMemoryCache.onLoadComplete start Loaded >>>>>>>>>>>").append(results.getCount()).append(" pvr items");

		final int count = results.getCount();
		final List<PvrItem> newItems = new ArrayList<>(count);
		final List<PvrItem> newPvod = new ArrayList<>(count);
		final List<PvrItem> availablePvrItems = new ArrayList<>(count);
		// Routing by example: a non-deleted PVOD item goes to newPvod, and also to newItems and
		// availablePvrItems if viewed; an unviewed PVOD item is left out of both all-items lists;
		// a deleted non-PVOD item goes only to newItems.
		if (results.moveToFirst()) {
			do {
				PvrItem item = new PvrItem(results);
				if (item.isPVod() && !item.isDeleted()) {
					newPvod.add(item);
				}

				if (!item.isPVod() || item.isViewed()) {
					newItems.add(item);
					if (!item.isDeleted()) {
						availablePvrItems.add(item);
					}
				}
			} while (results.moveToNext());
		}

		new StringBuilder().append(newItems.size()).append(" all items available (including deleted)");
		// Each list is swapped under its own lock, so a reader may briefly see the new all-items
		// list beside the old available items; pvodItems is replaced by reference rather than
		// cleared.
		synchronized (pvrItems) {
			pvrItems.clear();
			pvrItems.addAll(newItems);
		}

		synchronized (availableItems) {
			availableItems.clear();
			availableItems.addAll(availablePvrItems);
		}

		pvodItems = newPvod;

		mEventBus.logError(producePvrMemoryCacheChangedEvent());
	}
}
