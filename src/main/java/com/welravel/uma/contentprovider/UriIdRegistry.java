/*
 * Hands out one stable integer per distinct uri string. The fixed constants 0 to 6 are reserved,
 * and id() gives each new string the next counter value from 7 upward.
 */
package com.welravel.uma.contentprovider;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public enum UriIdRegistry {
	INSTANCE;
	public static final int SCHEDULE = 0;
	public static final int PVR_ITEMS = 1;
	public static final int SCHEDULE_ITEM = 2;
	public static final int PVR_ITEM = 3;
	public static final int REMOTE_RECORDING_ITEM = 4;
	public static final int REMOTE_DOWNLOAD_ITEM = 5;
	public static final int CHANNEL_LIST = 6;
	private final AtomicInteger mAtomicId = new AtomicInteger(7);
	private final Map<String, Integer> mUriIdMap = new HashMap<String, Integer>();

	public int id(final Uri uri) {
		int id;
		// The lock makes lookup and insert one step on the HashMap, so two threads cannot give one
		// uri two ids.
		synchronized (this) {
			final String uriString = uri.toString();
			if (mUriIdMap.containsKey(uriString)) {
				id = mUriIdMap.get(uriString);
			} else {
				// Example: the first unseen uri gets 7 and the next gets 8; asking again for the
				// first returns 7.
				id = mAtomicId.getAndIncrement();
				mUriIdMap.put(uriString, id);
			}
		}
		return id;
	}
}
