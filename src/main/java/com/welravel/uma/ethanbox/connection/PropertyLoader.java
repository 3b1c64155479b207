/*
 * Gathers box properties from two fetchers, one stored under BouquetInfo and one under
 * SystemStatus, and merges them into a single EthanBoxProperties. Each fetch callback stores its
 * result in the shared map, bumps the shared counter and calls checkComplete. The listener is
 * therefore answered once both callbacks have arrived, in either order. load sets the listener and
 * resets the shared state, so it must run before any callback fires.
 */
package com.welravel.uma.ethanbox.connection;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.deviceinfo.DeviceInfoFetcher;
import com.welravel.uma.ethanbox.systemstatus.SystemStatusFetcher;
import com.welravel.uma.ethanbox.model.system.BouquetInfo;
import com.welravel.uma.ethanbox.model.system.SystemStatus;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

public final class PropertyLoader {
    public final SystemStatusFetcher systemFetcher;
    public final DeviceInfoFetcher boxFetcher;
    public Listener listener;
    /**
     * Counts answered fetches, successes and failures alike; 2 means both have answered.
     */
    public final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Keyed by model class so each fetcher's result has its own slot, and wrapped as a
     * synchronized map for puts from the callbacks.
     */
    public final Map<Class<?>,EthanBoxProperties> properties = Collections.synchronizedMap(new HashMap<Class<?>, EthanBoxProperties>());


    private PropertyLoader(final SystemStatusFetcher systemFetcher, final DeviceInfoFetcher boxFetcher) {
        this.systemFetcher = systemFetcher;
        this.boxFetcher = boxFetcher;
    }

    public PropertyLoader(EthanBoxClientFactory clientFactory, SsdpResponse response, URI uri, int port) {
        this(new SystemStatusFetcher(uri, response, port), new DeviceInfoFetcher(uri, response, port, clientFactory));
    }

    public void load(final Listener listener) {
        this.listener = listener;
        // Clearing and zeroing first lets the same loader be reused without stale results counting
        // toward the new load.
        properties.clear();
        pendingCount.set(0);
        boxFetcher.fetch(new PropertyCallbacks.PropertiesCallback<BouquetInfo>() {
            @Override
            public void onLoaded(@Nonnull EthanBoxProperties result) {
                properties.put(BouquetInfo.class, result);
                pendingCount.incrementAndGet();
                checkComplete();
            }

            @Override
            public void onError() {
                // A failure still counts as an answer, so the count reaches 2 and the missing map
                // entry leads to onError.
                pendingCount.incrementAndGet();
                checkComplete();
            }
        });
        systemFetcher.fetch(new PropertyCallbacks.PropertiesCallback<SystemStatus>() {
            @Override
            public void onLoaded(@Nonnull EthanBoxProperties result) {
                properties.put(SystemStatus.class, result);
                pendingCount.incrementAndGet();
                checkComplete();
            }

            @Override
            public void onError() {
                pendingCount.incrementAndGet();
                checkComplete();
            }
        });
    }

    /**
     * Synchronized so the merge runs for one caller at a time. Example: device info succeeds and
     * system status fails, so the count reaches 2 with s null and the listener gets onError.
     */
    synchronized void checkComplete() {
        final int count = pendingCount.get();
        if (count == 2) {
            // Both fetchers have returned their results
            final EthanBoxProperties b = properties.get(BouquetInfo.class);
            final EthanBoxProperties s = properties.get(SystemStatus.class);
            if (b != null && s != null) {
                // Box id, card country code, card status and DRM flag come from system status.
                // Only the streaming flag and bouquets come from device info.
                final String boxId = s.mBoxId;
                final String cardCountryCode = s.mCardCountryCode;
                final EthanBoxProperties.ViewingCardStatus status = s.getViewingCardStatus();
                final boolean canActivateDrm = s.mCanActivateDrm;
                final boolean canStream = b.mCanStream;
                final EthanBoxProperties.Builder builder = new EthanBoxProperties.Builder();
                builder.canActivateDrm = canActivateDrm;
                builder.viewingCardStatus = status;
                builder.boxId = boxId;
                builder.canStream = canStream;
                builder.cardCountryCode = cardCountryCode;
                listener.onLoaded(builder.withBouquets(b.mCardBouquet, b.mCardSubbouquet).build());
            } else {
                listener.onError();
            }
        } else if (count > 2) {
            // More than two answers means some fetcher called back twice, which breaks the
            // one-answer-per-fetch count this method relies on.
            throw new IllegalStateException(
                    "We got more results than what we wanted " + count + "/2");
        }
    }

    public interface Listener {
        void onLoaded(EthanBoxProperties properties);
        void onError();
    }
}
