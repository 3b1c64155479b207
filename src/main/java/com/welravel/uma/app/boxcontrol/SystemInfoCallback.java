/*
 * Handles the box's system-information reply. On success it stores the result on the session's
 * box, saves a salted hash derived from the viewing card number, calls analytics.updateUserLabels
 * and posts a SystemInformationEvent. Every failure, network or HTTP, ends in a logged error and
 * an event carrying null.
 */
package com.welravel.uma.app.boxcontrol;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.SystemInformationEvent;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethanbox.model.system.SystemInformation;
import com.welravel.uma.utils.Md5Utils;
import com.sky.vault.VaultApi;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SystemInfoCallback implements Callback<SystemInformation> {

    final EthanBoxSession session;

    public SystemInfoCallback(EthanBoxSession session) {
        this.session = session;
    }

    @Override
    public void onResponse(final Call<SystemInformation> call,
            final Response<SystemInformation> response) {
        if (response.isSuccessful()) {
            final SystemInformation info = response.body();
            // Assigned even when the body is null, so a successful empty reply clears any earlier
            // value.
            session.box.systemInformation = info;

            if (info != null) {
                String viewingCardNumber = info.getViewingCardNumber();
                String appKey = "subscriberId";

                final VaultApi vaultApi = VaultApi.getInstance();

                // Stores under the key subscriberId what Md5Utils.md5Concat returns for the card
                // number and a fixed salt; this code does not store the card number itself.
                vaultApi.put(appKey, Md5Utils.md5Concat(viewingCardNumber, "SUBSCRIBER_ID_SALT"));

                session.analytics.updateUserLabels();
            }

            UmaApplicationBase.postEvent(new SystemInformationEvent(info));
        } else {
            // A 404 reply, for example, becomes a Throwable reading "updateSystemInfo was not
            // successful: 404 ..." and takes the failure path; Locale.US keeps the status code in
            // ASCII digits.
            onFailure(call, new Throwable(
                    String.format(Locale.US, "updateSystemInfo was not successful: %d %s",
                            response.code(), response.message())));
        }
    }

    @Override
    public void onFailure(final Call<SystemInformation> call, final Throwable t) {
        ErrorLogger.logError(new CallFailedException(call, t));
        UmaApplicationBase.postEvent(new SystemInformationEvent(null));
    }
}
