package com.welravel.uma.ethanbox.network.retrofit;

import android.os.Parcelable;

import com.welravel.uma.ethanbox.model.ApiError;

import retrofit2.Response;

/**
 * Parcelable, so a factory can travel in an Android Bundle or Intent.
 */
public interface EthanBoxClientFactory extends Parcelable {
    /**
     * Each call builds a client bound to the given host and port.
     */
    PingClient pingClient(String hostname, int port);

    DeviceInformationClient deviceInformationClient(String hostname, int port);

    /**
     * Tries to parse an API error from a response
     *
     * @param response Response containing error body
     * @return Parsed error wrapped in {@link ApiError}
     */
    ApiError parseResponse(Response<?> response);
}
