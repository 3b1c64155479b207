/*
 * Holds an in-memory list of OTT items built from cursor rows, each read into an OttItemRecord and
 * mapped to an OttItem. The constructor neither registers with nor starts the loader; loader and
 * loaderId are public, and onLoadComplete only runs once a caller wires them up. Lookups scan a
 * copy taken under the list's lock and all resolve through findByProgrammeId. saveProgress writes
 * playback progress through the content repository and then patches the same list.
 */
package com.welravel.uma.cache;

import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.video.PlaybackProgressListener;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.app.vod.OttItemMapper;
import com.welravel.uma.app.vod.OttItemRecord;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * This class caches the local set of OTT items.
 */
public final class OttItemsMemoryCache implements Loader.OnLoadCompleteListener, PlaybackProgressListener, OttItemsCache {

	private final CrashReporter eventBus;
	private final List<OttItem> ottItems = new ArrayList<>();
	public final int loaderId;
	public final Loader<Cursor> loader;
	private final OttItemMapper itemFactory;
	private final ContentResolverRepository contentProvider;
	private final boolean includeAll;

	public OttItemsMemoryCache(ContentResolverRepository contentProvider, CrashReporter eventBus, CursorLoader loader, int loaderId, boolean includeAll) {
		this.loader = loader;
		itemFactory = new OttItemMapper();

		this.contentProvider = contentProvider;
		this.eventBus = eventBus;
		this.loaderId = loaderId;
		this.includeAll = includeAll;
	}

	// Event announcing that the cached items changed
	@com.squareup.otto.Produce
	public DismissEvent produceOttItemsMemoryCacheChangedEvent() {
		// Otto calls this producer when a DismissEvent subscriber registers, and onLoadComplete
		// reuses it so each reload yields a fresh event.
		return new DismissEvent();
	}

	private List<OttItem> copyOttItems() {
		final List<OttItem> result = new ArrayList<>();
		synchronized (ottItems) {
			result.addAll(ottItems);
		}
		return result;
	}

	@Override
	public void onLoadComplete(Loader loader, Object data) {
		final Cursor results = (Cursor) data;

		// A null cursor leaves the cached items and sends no event; otherwise the new list is
		// built outside the lock and swapped in as a whole.
		if (results != null) {

			final int count = results.getCount();
			new StringBuilder("<<<<<<<< OttItemsMemoryCache.onLoadComplete start Loaded >>>>>>>>>>>").append(count).append(" ott items items");

			final List<OttItem> newItems = new ArrayList<>(count);

			if (results.moveToFirst()) {
				do {
					OttItemRecord ott = new OttItemRecord(results);
					newItems.add(OttItemMapper.toOttItem(ott));
				} while (results.moveToNext());
			}

			new StringBuilder().append(newItems.size()).append(" ott items available");
			synchronized (ottItems) {
				ottItems.clear();
				ottItems.addAll(newItems);
			}

			eventBus.logError(produceOttItemsMemoryCacheChangedEvent());
		}
	}

	@Override
	public void saveProgress(String programmeId, Long lastPlayedPosition, long lastPlayedTimestamp, boolean isFullyWatched, long expirationDate) {
		//Try to update
		ContentValues values = new ContentValues();
		values.put("last_played_position", lastPlayedPosition);
		values.put("is_fully_watched", Boolean.valueOf(isFullyWatched));
		values.put("last_played_timestamp", Long.valueOf(lastPlayedTimestamp));
		// The update is tried first; a positive row count means a row for this programme already
		// exists.
		boolean success = contentProvider.updateOttItem(programmeId, values) > 0;
		if (success) {
			//Update our memory cache
			final OttItem item = contentProvider.findByProgrammeId(programmeId);
			// The reread row replaces the first in-memory entry whose programmeId matches ignoring
			// case; if none matches, the list stays as it is until the next load.
			for (int i = 0; i < ottItems.size(); i++) {
				OttItem itemToCheck = ottItems.get(i);
				if (itemToCheck.programmeId.equalsIgnoreCase(item.programmeId)) {
					ottItems.set(i, item);
					break;
				}
			}
		} else {
			//Try to add it
			ContentValues newValues = new ContentValues();
			newValues.put("last_played_position", lastPlayedPosition);
			newValues.put("is_fully_watched", Boolean.valueOf(isFullyWatched));
			newValues.put("last_played_timestamp", Long.valueOf(lastPlayedTimestamp));
			newValues.put("programme_id", programmeId);
			newValues.put("expiration_date", Long.valueOf(expirationDate));
			contentProvider.addOttItem(newValues);
			//Update our memory cache
			final OttItem item = contentProvider.findByProgrammeId(programmeId);
			ottItems.add(item);
		}
	}

	@Override
	public OttItem findByProgrammeId(String programmeId) {
		if (!Strings.isNullOrEmpty(programmeId)) {
			for (OttItem item : copyOttItems()) {
				if (programmeId.equalsIgnoreCase(item.programmeId)) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public OttItem findForVodNode(VodProgrammeNode vodProgrammeNode, long now) {
		if (vodProgrammeNode != null) {
			// includeAll, fixed at construction, is passed through to pick the streaming format; a
			// null node or no format yields null.
			VodFormat ottStreamingVodFormat = vodProgrammeNode.getOttStreamingVodFormat(now, includeAll);
			if (ottStreamingVodFormat != null) {
				return findByProgrammeId(ottStreamingVodFormat.programmeId);
			}
		}
		return null;
	}

	@Override
	public OttItem findForWaysToWatch(WaysToWatchProgramme waysToWatchProgramme) {
		// A null programme or one without an OTT way to watch yields null before any lookup.
		if (waysToWatchProgramme == null || waysToWatchProgramme.getOttWayToWatch() == null) {
			return null;
		}

		return findByProgrammeId(waysToWatchProgramme.getOttWayToWatch().programmeId);
	}
}
