package com.welravel.uma.app.logout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.ResetEvent;
import com.welravel.uma.app.events.ToggleEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.settings.authentication.AuthenticationView;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.genericclient.GenericClientFactory;
import com.welravel.uma.ethan.api.client.genericclient.GenericPostClient;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.Strings;
import com.squareup.otto.Subscribe;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Root screen to present the logout presenter, in order to log out the current profile.
 */
public final class LogoutController extends MenuPresenter {

    protected LoginView loginManager;

    protected String skyId;

    protected ContentResolverRepository contentHelper;
    private boolean shouldStopService;
    protected AuthenticationView settings;

    private final TaskExecutor sideloadRepository;
    protected CookieManagerWrapper serviceFactory;
    private final LoginListener loginStatus;
    private Drm bootstrapStep;

    /**
     * Constructor.
     *
     * @param loginManager       - manager for handling logins.
     * @param skyId              - URL used to sign out of the Sky ID.
     * @param context            - Context of the application.
     * @param contentHelper      - repository used to query the downloaded items.
     * @param bootstrapStep      - stopped at logout if it is a PlaybackListener.
     * @param displayReadMore    - passed on to the menu presenter.
     * @param imageUrlFactory    - passed on to the menu presenter.
     * @param appFeatures     - passed on to the menu presenter.
     * @param ageRatingMapper    - passed on to the menu presenter.
     * @param shouldStopService  - True if the playback should be stopped at logout
     * @param settings           - Authentication view
     * @param sideloadRepository - executor running the logout asynchronously.
     * @param serviceFactory     - wrapper used to clear the cookies.
     * @param loginStatus        - notified when the user logs out.
     */
    public LogoutController(final LoginView loginManager,
                            final String skyId,
                            final Context context,
                            final ContentResolverRepository contentHelper,
                            final Drm bootstrapStep,
                            final boolean displayReadMore,
                            final ImageUrlFactory imageUrlFactory,
                            final AppFeatures appFeatures,
                            final AgeRatingMapper ageRatingMapper,
                            final boolean shouldStopService,
                            final AuthenticationView settings,
                            final TaskExecutor sideloadRepository,
                            final CookieManagerWrapper serviceFactory,
                            final LoginListener loginStatus) {
        super(context, displayReadMore, imageUrlFactory, appFeatures, ageRatingMapper);
        this.loginManager = loginManager;
        this.skyId = skyId;
        this.contentHelper = contentHelper;
        this.bootstrapStep = bootstrapStep;
        this.shouldStopService = shouldStopService;
        this.settings = settings;
        this.sideloadRepository = sideloadRepository;
        this.serviceFactory = serviceFactory;
        this.loginStatus = loginStatus;
    }

    /**
     * LogoutController registration.
     */
    public void register() {
        UmaApplicationBase.reregister(this);
        settings.showLogoutDialog();
    }

    /**
     * Bus event fired when the confirmation dialog button is clicked.
     *
     * @param event 'DialogButtonEvent' event fired on the bus
     */
    @Subscribe
    public void onDialogButtonClicked(final DialogButtonEvent event) {
        // Only the logout confirmation dialog is handled here; button events carrying any other
        // tag fall through untouched, since every dialog posts to the same bus.
        if (event.tag.equals("dialog_logout")) {
            if (event.buttonId == DialogInterface.BUTTON_POSITIVE) {
                settings.showProgress(true);
                // Downloads must be deleted before logging out: when the query returns no rows the
                // logout runs at once, otherwise the sideload service deletes them and the
                // ResetEvent handler below finishes the logout.
                if (contentHelper.queryPvrItems(ProviderUris.getDownloadsUri()).isEmpty()) {
                    performLogout();
                } else {
                    Intent intent = new Intent(mContext, SideloadService.class);
                    intent.setAction("DELETE_ALL_ACTION");
                    mContext.startService(intent);
                }
            } else {
                // Any button other than positive counts as a cancel: the menu toggle is
                // re-enabled, the progress is hidden and this controller leaves the bus, so later
                // dialog clicks no longer reach it.
                UmaApplicationBase.postEvent(new ToggleEvent(true));
                settings.showProgress(false);
                UmaApplicationBase.unregisterFromBus(this);
            }
        }
    }

    /**
     * Bus event fired when deleting all downloads has finished.
     *
     * @param event 'ResetEvent' event fired on the bus
     */
    @Subscribe
    public void onDeleteAllDownloadFinished(final ResetEvent event) {
        // Second half of the logout when downloads existed; the ResetEvent carries no data, so any
        // ResetEvent seen while registered triggers the logout.
        performLogout();
    }

    /**
     * Update the SkyId displays the right state: email or prompt.
     */
    public void refreshSkyId() {
        final String username = loginManager.getUsername();
        if (Strings.isNotEmpty(username)) {
            settings.showSignOutEmail(username);
        } else {
            settings.showSignInState();
        }
    }

    /**
     * Runs the logout; the bus is left first so that a later ResetEvent cannot start a second
     * logout.
     */
    public void performLogout() {
        loginManager.refreshSession();
        UmaApplicationBase.unregisterFromBus(this);
        loginStatus.onLoginCancelled();
        // Playback is stopped only when the constructor flag asks for it and the bootstrap step
        // can actually play; any other step is left running.
        if (shouldStopService && bootstrapStep instanceof PlaybackListener) {
            ((PlaybackListener) bootstrapStep).stopPlayback();
        }
        // Handler bound to the main looper, so the settings view is updated on the UI thread after
        // the background work ends.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Perform this asynchronously
        sideloadRepository.execute(new LogoutRunnable(mainHandler, this, skyId, settings));
    }

    protected void clearLocal() {
        loginManager.clearSession();
    }

    /**
     * Clears cookies and then posts to the sign-out URL; a URL that cannot be parsed skips the
     * network call, but the cookies are still cleared.
     */
    protected void postLogout(final String skyId) {
        serviceFactory.clearCookies(mContext, new CookieManagerWrapper.NoOpClearCallback());
        final GenericClientFactory.ParsedUrl parsedUrl = GenericClientFactory.parseUrl(skyId);
        if (null != parsedUrl) {
            final GenericPostClient client = GenericClientFactory.createRetrofit(parsedUrl)
                    .create(GenericPostClient.class);
            client.performPost(parsedUrl.path, parsedUrl.queryParams)
                    .enqueue(new Callback<ResponseBody>() {
                        // Both callbacks only build a message that is never used, so the result of
                        // the sign-out request does not affect the local logout.
                        @Override
                        public void onResponse(final Call<ResponseBody> call,
                                               final Response<ResponseBody> response) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("logoutSkyId success code ").append(response.code());
                        }

                        @Override
                        public void onFailure(final Call<ResponseBody> call,
                                              final Throwable throwable) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("logoutSkyId failed ").append(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Posted to the main thread to stop the progress indicator and leave the authentication screen
     * once the logout is done.
     */
    protected static final class ResetSettingsTask implements Runnable {

        public final AuthenticationView settings;

        ResetSettingsTask(final AuthenticationView settings) {
            this.settings = settings;
        }

        @Override
        public void run() {
            settings.showProgress(false);
            settings.navigateAfterAuth();
        }
    }

    /**
     * Background part of the logout, run on the task executor: the local session is cleared before
     * the remote sign-out starts, and the UI reset comes last on the main thread.
     */
    protected static final class LogoutRunnable implements Runnable {
        private final Handler mainHandler;

        private final LogoutController controller;

        private final AuthenticationView settings;

        private final String skyId;

        LogoutRunnable(final Handler mainHandler,
                       final LogoutController controller,
                       final String skyId,
                       final AuthenticationView settings) {
            this.mainHandler = mainHandler;
            this.controller = controller;
            this.skyId = skyId;
            this.settings = settings;
        }

        @Override
        public void run() {
            controller.clearLocal();
            controller.postLogout(skyId);
            // Posted from the executor thread, not the main thread.
            UmaApplicationBase.postEvent(new ToggleEvent(false));
            mainHandler.post(new ResetSettingsTask(settings));
        }
    }
}
