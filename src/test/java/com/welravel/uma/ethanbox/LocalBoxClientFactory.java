/*
 * Every client this factory makes goes to httpPort on the given host under the "/as/" path; the
 * port argument of each factory method is ignored. parseResponse and the Parcelable methods do
 * nothing of their own.
 */
package com.welravel.uma.ethanbox;

import android.os.Parcel;

import com.welravel.uma.ethanbox.model.ApiError;
import com.welravel.uma.ethanbox.network.retrofit.DeviceInformationClient;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;
import com.welravel.uma.ethanbox.network.retrofit.PingClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Test helper: box HTTP clients aimed at a local server on httpPort, whatever port the box uses
 * for its web sockets.
 */
public final class LocalBoxClientFactory implements EthanBoxClientFactory {

    /**
     * Used as the HTTP port for every client, whatever port the box passes in.
     */
    private final int httpPort;

    public LocalBoxClientFactory(final int httpPort) {
        this.httpPort = httpPort;
    }

    private Retrofit retrofit(final String host) {
        return new Retrofit.Builder().baseUrl("http://" + host + ":" + httpPort + "/as/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @Override
    public PingClient pingClient(final String hostname, final int port) {
        return retrofit(hostname).create(PingClient.class);
    }

    @Override
    public DeviceInformationClient deviceInformationClient(final String hostname, final int port) {
        return retrofit(hostname).create(DeviceInformationClient.class);
    }

    @Override
    public ApiError parseResponse(final Response<?> response) {
        // Always null, so no error body is ever parsed from a failed response here.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so httpPort does not survive being passed through a Parcel.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
