/*
 * Retrofit interface that GETs recently viewed content. A null limit leaves the limit query
 * parameter out of the request.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.viewing.ViewingsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RecentlyWatchedService {

	@Headers({
					"Content-Type: application/vnd.recently-viewed.v1+json",
					"accept: application/vnd.recently-viewed.v1+json"
	})
	@GET("/recently-viewed/recently-viewed-content")
	Call<ViewingsResponse> getRecentlyWatched(@Query("limit") Integer limit);

}
