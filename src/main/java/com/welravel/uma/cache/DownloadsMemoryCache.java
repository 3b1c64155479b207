/*
 * Keeps an in-memory list of download items filled from a cursor loader that the constructor
 * registers with and starts at once. Each completed load builds a new list outside the lock, swaps
 * it in under the list's monitor, then passes an IdleEvent to the reporter. Readers get copies
 * taken under the same lock, so lookups never see a half-replaced list.
 */
package com.welravel.uma.cache;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Backed by a loader.
 * <p/>
 * This class caches the local set of downloaded items in memory.
 */
public final class DownloadsMemoryCache implements Loader.OnLoadCompleteListener, DownloadsCache {

	private final List<DownloadItem> downloads = new ArrayList<>();
	private final Loader<Cursor> loader;
	private final CrashReporter eventBus;
	private final int loaderId;

	public DownloadsMemoryCache(CrashReporter eventBus, CursorLoader loader, int loaderId) {
		this.loader = loader;
		this.eventBus = eventBus;
		this.loaderId = loaderId;

		// Android's Loader accepts only one registered listener and throws IllegalStateException
		// on a second registration, so any earlier registration of this object is cleared first;
		// the exceptions thrown when no listener or a different one is registered are ignored.
		try {
			loader.unregisterListener(this);
		} catch (IllegalStateException | IllegalArgumentException e) {
			new StringBuilder("Failed to unregister listener: ").append(e.getMessage());
		}
		loader.registerListener(loaderId, this);
		loader.startLoading();
	}

	@Override
	public List<DownloadItem> getDownloads() {
		final List<DownloadItem> result = new ArrayList<>();
		synchronized (downloads) {
			result.addAll(downloads);
		}
		return result;
	}

	@Override
	public DownloadItem findByDownloadId(final String downloadId) {
		// A null or empty id returns null without scanning; otherwise the first item whose pvrId
		// matches ignoring case wins.
		if (!Strings.isNullOrEmpty(downloadId)) {
			for (DownloadItem item : getDownloads()) {
				if (downloadId.equalsIgnoreCase(item.pvrId)) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public void onLoadComplete(Loader loader, Object data) {
		final Cursor results = (Cursor) data;

		// A null cursor leaves the previous list in place and sends no event.
		if (results != null) {
			new StringBuilder("<<<<<<<< DownloadsMemoryCache.onLoadComplete start Loaded >>>>>>>>>>>").append(results.getCount()).append(" download items");

			final int count = results.getCount();
			final List<DownloadItem> newItems = new ArrayList<>(count);
			if (results.moveToFirst()) {
				do {
					DownloadItem item = new DownloadItem(results);
					newItems.add(item);
				} while (results.moveToNext());
			}

			new StringBuilder().append(newItems.size()).append(" all items available");

			synchronized (downloads) {
				downloads.clear();
				downloads.addAll(newItems);
			}

			eventBus.logError(new IdleEvent());
		}
	}
}
