package com.welravel.uma.cache;

import com.welravel.uma.app.download.DownloadItem;

import java.util.List;

/**
 * Provides a simple readonly source of offline download items.
 */
public interface DownloadsCache {

	List<DownloadItem> getDownloads();

	/**
	 * Returns null when there is no match.
	 */
	DownloadItem findByDownloadId(String downloadId);
}
