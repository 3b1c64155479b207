package com.welravel.uma.cache;

import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

/**
 * Provides a simple readonly source of ott items available.
 */
public interface OttItemsCache {
	/**
	 * Looks up the OTT item for the node's streaming format at time now; returns null if there is
	 * none.
	 */
	OttItem findForVodNode(VodProgrammeNode vodProgrammeNode, long now);

	OttItem findForWaysToWatch(WaysToWatchProgramme waysToWatchProgramme);

	/**
	 * Matches case-insensitively; returns null for a null or empty id.
	 */
	OttItem findByProgrammeId(String programmeId);

}
