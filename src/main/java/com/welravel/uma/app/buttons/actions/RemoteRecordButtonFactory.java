package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;

/**
 * Makes sure every button it creates shares the same holder and login presenter.
 */
public final class RemoteRecordButtonFactory {
    private final ActionHolder host;
    private final LoginPresenter loginManager;

    public RemoteRecordButtonFactory(final ActionHolder host, final LoginPresenter loginManager) {
        this.host = host;
        this.loginManager = loginManager;
    }

    public final RemoteRecordButton createButton(final int labelRes, final LoginView loginView,
                                                 final ButtonType type) {
        return new RemoteRecordButton(labelRes, type, loginView, host, loginManager);
    }

    /**
     * A button that, once the user is signed in, asks TV services to series link the event.
     */
    public final RemoteRecordButton createRecordSeriesButton(final String eventId, final ApplicationBranding branding,
                                                             final TvServicesManager tvServices, final LoginView loginView) {
        final RemoteRecordButton button = createButton(R.string.more_options_record_series_button_title_sky_q,
                loginView, ButtonType.RECORDINGS);
        button.branding = branding;
        button.callback = new SeriesLinkConfirmation(this, tvServices, eventId, branding, loginView, button);
        return button;
    }

    /**
     * A button that, once the user is signed in, asks TV services to record the event once.
     */
    public final RemoteRecordButton createRecordOnceButton(final String eventId, final ApplicationBranding branding,
                                                           final TvServicesManager tvServices, final LoginView loginView) {
        final RemoteRecordButton button = createButton(R.string.more_options_record_once_button_title_sky_q,
                loginView, ButtonType.RECORDINGS);
        button.branding = branding;
        button.callback = new RecordConfirmation(this, tvServices, eventId, branding, loginView, button);
        return button;
    }

    /**
     * A button that, once the user is signed in, asks TV services to download the programme to the
     * box; the dialog confirms the request with the button's own title.
     */
    public final RemoteRecordButton createDownloadsRequestor(final int titleRes, final TvServicesManager tvServices,
                                                             final String programmeId, final ApplicationBranding branding,
                                                             final LoginView loginView) {
        final RemoteRecordButton button = createButton(titleRes, loginView, ButtonType.DOWNLOADS);
        button.branding = branding;
        button.callback = new DownloadConfirmation(this, tvServices, programmeId, branding, button,
                R.string.tv_services_download_request_sent_skyq);
        return button;
    }
}
