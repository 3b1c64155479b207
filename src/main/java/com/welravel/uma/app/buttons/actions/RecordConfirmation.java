/*
 * Confirmation step for a record-once button. After sign-in, onComplete parses the stored event id
 * into a channel event target and asks TV services to record it, with a RecordResultCallback
 * updating the button and host. The callback is made with series linking off, so a success stores
 * series_linked 0.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;

public final class RecordConfirmation
        implements RemoteRecordButton.Callback {
    final TvServicesManager tvServices;
    final String eventId;
    final ApplicationBranding branding;
    final LoginView loginView;
    final RemoteRecordButton button;
    final RemoteRecordButtonFactory factory;
    final int successRes;

    public RecordConfirmation(final RemoteRecordButtonFactory factory,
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
                new RecordResultCallback(button, R.string.tv_services_record_request_sent_skyq,
                        host, eventId, false, loginView);
        // When parseEventId returns null for an id it cannot parse, no request is sent. The
        // callback's error path runs with UNKNOWN_ERROR, giving the generic not-sent message and a
        // failed completion.
        final TvServicesManager.ChannelEventTarget recordTarget =
                TvServicesManager.parseEventId(eventId);
        if (recordTarget == null) {
            tvCallback.onError(TvServicesManager.RecordError.UNKNOWN_ERROR);
        } else {
            final TvServicesManager.RecordTarget target =
                    new TvServicesManager.RecordTarget(recordTarget);
            // The flag chooses between two requests: one that takes the host and branding, and the
            // legacy one that takes only the target, action and callback. The request is started
            // as soon as it is created.
            if (tvServices.configuration.vcBasedRemoteRecordAndDownloadEnabled) {
                tvServices.createRecordRequest(host, target, TvServicesManager.RecordAction.RECORD,
                        branding, tvCallback).start();
            } else {
                tvServices.createLegacyRecordRequest(target, TvServicesManager.RecordAction.RECORD,
                        tvCallback).start();
            }
        }
    }
}
