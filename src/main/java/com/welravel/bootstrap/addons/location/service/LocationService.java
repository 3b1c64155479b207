/*
 * Fetches the device's location and time from a remote service with a two-attempt retry policy,
 * keeps the last response, and derives territory and timestamp from it. isActive makes the network
 * request and must be called before getTerritory or getTimestamp, which throw AddonException until
 * a response is stored. Each attempt gets a fresh client from the factory, and failures are
 * reported to the LoadCallback. Subclasses override getTerritory to limit the mapped territory to
 * their own set.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.AddonException;
import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.addons.location.service.api.LocationResponse;
import com.welravel.bootstrap.retry.RetryAttempt;
import com.welravel.bootstrap.retry.RetryBuilder;
import com.welravel.bootstrap.retry.RetryDelays;
import com.welravel.bootstrap.retry.RetryPolicy;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.common.Converter;
import com.welravel.common.LoadCallback;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public class LocationService implements TerritoryProvider {

    final ServiceFactory<LocationClient> clientFactory;
    private final Converter<String, Territory> territoryMapper;
    private final Converter<LocationResponse.Timestamp, Timestamp> coordinatesMapper;
    final LoadCallback retryPolicy;
    /**
     * Written only by isActive. It is null until a request succeeds, and a later failed isActive
     * call sets it back to null.
     */
    private LocationResponse lastLocation;

    public LocationService(ServiceFactory<LocationClient> clientFactory,
                           Converter<String, Territory> territoryMapper,
                           Converter<LocationResponse.Timestamp, Timestamp> coordinatesMapper,
                           LoadCallback retryPolicy) {
        this.clientFactory = clientFactory;
        this.territoryMapper = territoryMapper;
        this.coordinatesMapper = coordinatesMapper;
        this.retryPolicy = retryPolicy;
    }

    // Fetches the location from the remote service, retrying according to the configured attempts.
    @Override
    public final boolean isActive() {
        // The one-element array lets the anonymous policy hand out its result, because a captured
        // local must be effectively final.
        final LocationResponse[] result = new LocationResponse[1];
        RetryPolicy locationRequest = new RetryPolicy() {
            @Override
            public final RetryDecision decide(RetryAttempt attempt) {
                // A new client is created for each attempt, so that attempt's settings apply to
                // its request.
                LocationClient client = clientFactory.create(attempt);
                Call<LocationResponse> locationRequest = client.getLocationAndTime();

                RetryDecision retryDecision;
                try {
                    Response<LocationResponse> response = locationRequest.execute();
                    // isSuccessful covers 2xx codes, but the body can still be null, for example
                    // on 204, and isActive then returns false.
                    if (response.isSuccessful()) {
                        result[0] = response.body();
                        retryDecision = RetryDecision.SUCCESS;
                    } else {
                        int statusCode = response.code();
                        // Status codes in the shared retryable set get BACKOFF, and any other
                        // error status gets AUTOMATIC_RETRY.
                        if (RetryAttempt.retryableStatusCodes.contains(statusCode)) {
                            retryDecision = RetryDecision.BACKOFF;
                        } else {
                            retryDecision = RetryDecision.AUTOMATIC_RETRY;
                        }
                    }
                } catch (SocketTimeoutException | ConnectException e) {
                    // Timeouts and refused connections are retried automatically, and each one is
                    // still reported to the callback.
                    retryDecision = RetryDecision.AUTOMATIC_RETRY;
                    retryPolicy.onError(e);
                } catch (IOException | RuntimeException e) {
                    // Any other I/O or runtime failure is reported and ends with ERROR.
                    retryPolicy.onError(e);
                    retryDecision = RetryDecision.ERROR;
                }
                return retryDecision;
            }
        };

        RetryBuilder retryBuilder = new RetryBuilder();
        retryBuilder.policy = locationRequest;
        // Exactly two attempts, using the first two entries of RetryDelays.shortDelays, which must
        // therefore hold at least two entries.
        retryBuilder.attempts.add(new RetryAttempt(RetryDelays.shortDelays[0], 30));
        retryBuilder.attempts.add(new RetryAttempt(RetryDelays.shortDelays[1], 30));
        retryBuilder.build().execute();

        // Overwritten on every call, so a failed refresh discards an earlier successful location.
        lastLocation = result[0];

        return lastLocation != null;
    }

    @Override
    public Territory getTerritory() {
        if (lastLocation == null) {
            throw new AddonException("Service is not available");
        }
        // Mapped from the GeoIP country code, so the injected mapper decides unknown codes; with
        // TerritoryResolver, "FR" yields UNINITIALISED.
        return territoryMapper.convert(lastLocation.geoIp.countryCode);
    }

    @Override
    public final Timestamp getTimestamp() {
        if (lastLocation == null) {
            throw new AddonException("Service is not available");
        }
        // The injected mapper converts the response's timestamp; with CoordinatesMapper it copies
        // the epoch and timezone.
        return coordinatesMapper.convert(lastLocation.timestamp);
    }
}
