package com.welravel.uma.cache;

import com.welravel.uma.ethan.api.pvr.PvrItem;

import java.util.List;

/**
 * Provides a simple readonly source of pvr items available and are of type PvrItem
 */
public interface PvrItemSource {
	/**
	 * Includes deleted items.
	 */
	List<PvrItem> getAllItems();

	/**
	 * Excludes deleted items.
	 */
	List<PvrItem> getAvailableItems();
}
