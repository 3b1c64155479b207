/*
 * Confirmation step for a record-series button. After sign-in, onComplete parses the stored event
 * id and sends a SERIESLINK request through TV services, with a RecordResultCallback updating the
 * button and host. The callback is created with series linking on, so a successful request stores
 * series_linked 1 in the remote recordings provider.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;

public final class SeriesLinkConfirmation
        implements RemoteRecordButton.Callback {
    final RemoteRecordButtonFactory factory;
    final TvServicesManager tvServices;
    final String eventId;
    final ApplicationBranding branding;
    final LoginView loginView;
    final RemoteRecordButton button;
    final int successRes;

    public SeriesLinkConfirmation(final RemoteRecordButtonFactory factory,
                                  final TvServicesManager tvServices, final String event,
                                  final ApplicationBranding branding, final LoginView loginView,
                                  final RemoteRecordButton button) {
        this.factory = factory;
        this.tvServices = tvServices;
        eventId = event;
        this.branding = branding;
        this.loginView = loginView;
        this.button = button;
        successRes = R.string.tv_services_record_request_sent_skyq;
    }

    @Override
    public final void onComplete(final ActionHost host) {
        final TvServicesManager.RecordCallback tvCallback =
                new RecordResultCallback(button, R.string.tv_services_record_request_sent_skyq, host,
                        eventId, true, loginView);
        // If parseEventId cannot turn the id into a target and returns null, nothing is sent. The
        // error path runs with UNKNOWN_ERROR, leaving the generic not-sent label and a failed
        // completion.
        final TvServicesManager.ChannelEventTarget recordTarget =
                TvServicesManager.parseEventId(eventId);
        if (recordTarget == null) {
            tvCallback.onError(TvServicesManager.RecordError.UNKNOWN_ERROR);
        } else {
            final TvServicesManager.RecordTarget target =
                    new TvServicesManager.RecordTarget(recordTarget);
            // The flag selects either the request built with the host and branding or the legacy
            // one built from the target, action and callback alone. Either starts immediately.
            if (tvServices.configuration.vcBasedRemoteRecordAndDownloadEnabled) {
                tvServices.createRecordRequest(host, target,
                        TvServicesManager.RecordAction.SERIESLINK, branding, tvCallback).start();
            } else {
                tvServices.createLegacyRecordRequest(target,
                        TvServicesManager.RecordAction.SERIESLINK, tvCallback).start();
            }
        }
    }
}
