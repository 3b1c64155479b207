package com.sky.sps.api;

import com.sky.sps.api.auth.LoginPayload;
import com.sky.sps.api.auth.TokenPayload;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.service.StartPlayPayload;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.network.callback.LoginCallback;
import com.sky.sps.network.service.AuthService;
import com.sky.sps.network.service.BookmarkingService;
import com.sky.sps.network.service.DownloadService;
import com.sky.sps.network.service.HeartbeatService;
import com.sky.sps.network.service.PlayService;
import com.sky.sps.network.service.RecentlyWatchedService;
import com.sky.sps.network.service.RegisterDeviceService;

/**
 * An aggregate of all SPS API service services.
 */
public final class SpsServices implements ApiCallFactory {

    /** The authorisation service. */
    public final AuthService authService;

    /** The playback service. */
    public final PlayService playService;

    /** The bookmarking service. */
    public final BookmarkingService bookmarkingService;

    /** The secondary bookmarking service. */
    public final BookmarkingService bookmarkingSecondaryService;

    /** The recently watched service. */
    public final RecentlyWatchedService recentlyWatchedService;

    /** The download service. */
    public final DownloadService downloadService;

    /** The heartbeat service. */
    public final HeartbeatService heartbeatService;

    /** The device registration service. */
    public final RegisterDeviceService registerDeviceService;

    /** The SPS login controller, handles concurrent login calls. */
    public final SpsLoginController loginController;

    /**
     * Constructor injection entry point.
     *
     * @param loginController The SPS login controller
     * @param authService The authorisation service
     * @param bookmarkingService The bookmarking service
     * @param bookmarkingSecondaryService The secondary bookmarking service
     * @param recentlyWatchedService The recently watched service
     * @param downloadService The download service
     * @param heartbeatService The heartbeat service
     * @param registerDeviceService The device registration service
     * @param playService The play service
     */
    @SuppressWarnings({"ParameterNumber", "ConstructorWithTooManyParameters"})
    public SpsServices(SpsLoginController loginController,
                       AuthService authService,
                       BookmarkingService bookmarkingService,
                       BookmarkingService bookmarkingSecondaryService,
                       RecentlyWatchedService recentlyWatchedService,
                       DownloadService downloadService,
                       HeartbeatService heartbeatService,
                       RegisterDeviceService registerDeviceService,
                       PlayService playService) {
        this.loginController = loginController;
        this.authService = authService;
        this.bookmarkingService = bookmarkingService;
        this.bookmarkingSecondaryService = bookmarkingSecondaryService;
        this.recentlyWatchedService = recentlyWatchedService;
        this.downloadService = downloadService;
        this.heartbeatService = heartbeatService;
        this.registerDeviceService = registerDeviceService;
        this.playService = playService;
    }

    /** Retrieve a live playback token.
     *
     * @param create the create flag passed to the play service
     * @param sessionEvent the start play payload
     * @param callback the callback to be executed once the API has finished
     */
    public final void requestLiveToken(boolean create, StartPlayPayload sessionEvent, ResultCallback<PlayEventsRequest> callback) {
        // Goes through the login controller so the live token request waits for, or triggers, an
        // OTT login.
        loginController.login(new RetrofitCall<>(playService.getLiveToken(create, sessionEvent), callback));
    }

    @Override
    public final ApiCall<TokenPayload, ?> newCall(LoginPayload payload, LoginCallback loginCallback) {
        // The login request itself is sent straight to the auth service, so it never queues behind
        // itself.
        return new RetrofitCall<>(authService.login(payload), loginCallback);
    }
}
