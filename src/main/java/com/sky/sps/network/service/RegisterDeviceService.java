/*
 * Retrofit interface that registers a device by POSTing its DeviceInfo to /dcm/devices, leaving
 * the response untyped as Object.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.device.DeviceInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegisterDeviceService {

	@POST("/dcm/devices")
	@Headers({
			"Content-Type: application/vnd.adddevice.v1+json",
			"accept: application/vnd.adddevice.v1+json"
	})
	Call<Object> registerDevice(@Body DeviceInfo deviceInfo);
}
