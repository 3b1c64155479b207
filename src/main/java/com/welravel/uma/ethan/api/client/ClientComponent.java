/*
 * Interface marked as a singleton that hands out five clients: search, ways to watch,
 * recommendations, image and watch next.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.recommendations2.RecommendationsClient;
import com.welravel.uma.app.video.watchnext.WatchNextClient;

import javax.inject.Singleton;

@Singleton
public interface ClientComponent {
	SearchClient getSearchClient();

    WaysToWatchClient getWaysToWatchClient();

    RecommendationsClient getRecommendationsClient();

    ImageClient getImageClient();

	WatchNextClient getWatchNextClient();

}
