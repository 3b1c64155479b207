/*
 * Retrofit interface that PUTs playback positions to a caller-supplied heartbeat URL: one call
 * starts the heartbeat and the other stops the stream.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.heartbeat.StreamPositionRequest;
import com.sky.sps.api.heartbeat.StreamPositionUpdate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface HeartbeatService {

	@PUT
	@Headers({
		"Content-Type: application/vnd.heartbeat.v1+json",
		"accept: application/vnd.heartbeat.v1+json"
	})
	Call<Object> startHeartbeat(@Url String streamHeartbeatUrl, @Body StreamPositionRequest streamPositionRequest);

	@PUT
	@Headers({
		"Content-Type: application/vnd.stopstream.v1+json",
		"accept: application/vnd.stopstream.v1+json"
	})
	Call<Object> stopHeartbeat(@Url String streamHeartbeatUrl, @Body StreamPositionUpdate streamPositionUpdate);

}
