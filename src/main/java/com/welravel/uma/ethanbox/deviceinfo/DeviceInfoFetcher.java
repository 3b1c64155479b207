/*
 * Asks a box over HTTP for its bouquet and streaming capability, and turns the reply into
 * EthanBoxProperties for a PropertiesCallback. fetch builds a client for the host taken from the
 * discovery URI and the given port, then queues the call. DeviceInfoCallback receives the outcome,
 * and each of its paths calls exactly one listener method.
 */
package com.welravel.uma.ethanbox.deviceinfo;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.model.system.BouquetInfo;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;
import com.welravel.uma.ethanbox.connection.PropertyCallbacks;
import com.welravel.uma.ethanbox.connection.PropertyCallbacks.PropertiesCallback;

import java.net.URI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeviceInfoFetcher implements PropertyCallbacks<BouquetInfo>
{
    public final String sessionToken;
    public final String host;
    public final int port;
    public final EthanBoxClientFactory clientFactory;

    public DeviceInfoFetcher(URI uri, SsdpResponse ssdpResponse, int port, EthanBoxClientFactory clientFactory)
    {
        this.host = uri.getHost();
        // The session token is the discovery response's UUID.
        this.sessionToken = ssdpResponse.getUuid();
        this.port = port;
        this.clientFactory = clientFactory;
    }

    @Override
    public void fetch(PropertiesCallback<BouquetInfo> callback)
    {
        // enqueue returns at once and the callback runs later, so fetch itself never reports a
        // result.
        clientFactory.deviceInformationClient(host, port).getDeviceInformation()
                .enqueue(new DeviceInfoCallback(callback, host));
    }

    public static final class DeviceInfoCallback implements Callback<BouquetInfo>
    {

        private final PropertiesCallback<BouquetInfo> listener;
        private final String host;

        public DeviceInfoCallback(PropertiesCallback<BouquetInfo> listener, String host)
        {
            this.listener = listener;
            this.host = host;
        }

        @Override
        public void onResponse(Call<BouquetInfo> call, final Response<BouquetInfo> response)
        {
            new StringBuilder("EBF-DeviceInfoCallWrapper: Box responded to AS/SI!. Success?")
                    .append(response.isSuccessful());

            // Only a successful status with a parsed body yields real data. An HTTP error or an
            // empty body falls to the else branch.
            if (response.isSuccessful() && response.body() != null)
            {
                BouquetInfo bouquetInfo = response.body();
                boolean streamingCapable = bouquetInfo == null ? false : bouquetInfo.streamingCapable;

                EthanBoxProperties.Builder builder = new EthanBoxProperties.Builder();
                builder.canStream = streamingCapable;
                EthanBoxProperties.Builder bouquetBuilder =
                        builder.withBouquets(bouquetInfo.bouquet, bouquetInfo.subBouquet);
                // The box id is set to the request host, so a saved result with a non-empty host
                // is classified by BoxTypeChecker as a box rather than NO_BOX.
                bouquetBuilder.boxId = host;
                EthanBoxProperties ethanBoxProperties = bouquetBuilder.build();

                listener.onLoaded(ethanBoxProperties);
            }
            else
            {
                // On an unsuccessful reply the box is still reported as loaded, with canStream
                // true and no bouquets or box id set on the builder.
                EthanBoxProperties.Builder builder = new EthanBoxProperties.Builder();
                builder.canStream = true;
                listener.onLoaded(builder.build());
            }
        }

        @Override
        public void onFailure(Call<BouquetInfo> call, Throwable t)
        {
            // Transport failures such as a refused connection or a timeout reach here and produce
            // onError with no properties.
            listener.onError();
        }
    }
}
