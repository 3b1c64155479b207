/*
 * Receives the box's system status reply and hands the fetcher's callback either an error, for a
 * failed call or a null status, or an EthanBoxProperties built from the status. The card status,
 * card country and the two entitlement flags come from the status. The box id is the fetcher's
 * session token, read when the status arrives.
 */
package com.welravel.uma.ethanbox.systemstatus;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.EthanBoxProperties.ViewingCardStatus;
import com.welravel.uma.ethanbox.model.system.SystemStatus;
import com.welravel.uma.ethanbox.connection.PropertyCallbacks;
import com.welravel.uma.ethanbox.connection.PropertyCallbacks.PropertiesCallback;
import com.welravel.uma.ethanbox.systemstatus.SystemStatusFetcher.SystemStatusCallback.SystemStatusListener;

/**
 * Turns a received system status into box properties for the fetcher's callback.
 */
public final class SystemStatusPropertiesListener implements SystemStatusListener
{
    final SystemStatusFetcher fetcher;
    final PropertiesCallback<SystemStatus> callback;

    public SystemStatusPropertiesListener(SystemStatusFetcher fetcher, PropertyCallbacks.PropertiesCallback<SystemStatus> callback)
    {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void onStatusReceived(SystemStatus status)
    {
        new StringBuilder("EBF-SystemStatusCallWrapper: Box responded to WS call! null? ").append(status == null);
        if (status == null)
        {
            callback.onError();
        }
        else
        {


            final ViewingCardStatus viewingCardStatus;
            // The box counts as having a card only when its state is exactly "available"; any
            // other state is mapped from the reason text.
            if (status != null && status.smartCard != null && status.smartCard.state != null)
            {
                // Example: state "available" gives CARD_PRESENT, and state "unavailable" with
                // reason "missing" gives CARD_MISSING. "Available" does not match and falls
                // through to the reason, where a null reason gives CARD_ERROR.
                viewingCardStatus = "available".equals(status.smartCard.state)
                        ? ViewingCardStatus.CARD_PRESENT
                        : ViewingCardStatus.fromString(status.smartCard.reason);
            }
            else
            {
                // A missing smart card block or state is reported as a card error, not as no card.
                viewingCardStatus = ViewingCardStatus.CARD_ERROR;
            }

            // Each entitlement is an exact, case-sensitive match in the status entitlement list.
            final boolean canActivateDrm = EntitlementUtil.hasEntitlement(status, "GATEWAYENABLER");
            final boolean canStream = EntitlementUtil.hasEntitlement(status, "SKY_DRM_CE");
            // Without a smart card block the country code is null, while the card status above is
            // CARD_ERROR.
            String cardCountryCode = (status == null || status.smartCard == null)
                    ? null
                    : status.smartCard.countryCode;


            // withBouquets is not called, so these properties always carry bouquet 0 and
            // sub-bouquet 0.
            EthanBoxProperties.Builder builder = new EthanBoxProperties.Builder();
            builder.canActivateDrm = canActivateDrm;
            builder.canStream = canStream;
            builder.viewingCardStatus = viewingCardStatus;
            builder.cardCountryCode = cardCountryCode;
            // The box id here is the SSDP session token, so it differs from the host-based id set
            // by the bouquet fetch.
            builder.boxId = fetcher.sessionToken;
            EthanBoxProperties ethanBoxProperties = builder.build();

            // The callback gets exactly one call per status, either onLoaded or onError.
            callback.onLoaded(ethanBoxProperties);
        }
    }

    @Override
    public void onFailure()
    {
        // A failed call and a null status both end in onError, so the callback cannot tell them
        // apart.
        callback.onError();
    }
}
