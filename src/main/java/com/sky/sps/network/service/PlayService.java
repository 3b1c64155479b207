/*
 * Retrofit interface that POSTs a play request for on-demand or live content and returns the
 * playout response, each with its own v1 media type.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.play.service.StartPlayPayload;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.content.ContentPlayPayload;
import com.sky.sps.api.play.content.PlaybackReportRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PlayService {

	/**
	 * The boolean goes out as the spslib-pinoverride-flag header with the text "true" or "false".
	 */
	@POST("/video/playouts/vod")
	@Headers({
			"Content-Type: application/vnd.playvod.v1+json",
			"accept: application/vnd.playvod.v1+json"
	})
	Call<PlaybackReportRequest> getVodToken(
			@Header("spslib-pinoverride-flag") boolean isPinOverrideFlagNeeded,
			@Body ContentPlayPayload contentPlayPayload);

	@POST("/video/playouts/live")
	@Headers({
			"Content-Type: application/vnd.playlive.v1+json",
			"accept: application/vnd.playlive.v1+json"
	})
	Call<PlayEventsRequest> getLiveToken(
			@Header("spslib-pinoverride-flag") boolean isPinOverrideFlagNeeded,
			@Body StartPlayPayload contentPlayPayload);

}
