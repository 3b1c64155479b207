/*
 * Settings screen that shows whether the user is signed in and lets them sign in or out. The
 * initial signed-in flag comes from the fragment arguments and is kept in signedIn, which every
 * ToggleEvent overwrites and every view update reads to pick its texts and click actions.
 * Dependencies are injected in onAttach, so onCreate can build a LogoutController from them and
 * hand itself over as its AuthenticationView, through whose show and navigate callbacks the
 * presenter drives the screen. Signing in goes through a LoginPresenter that startLogin creates
 * anew, both on view creation when signed out and from the button.
 */
package com.welravel.uma.app.settings.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.skyq.R;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService.SyncServiceControl;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.events.ToggleEvent;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.LoginHost;
import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.profile.ProfileRepository;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.logout.LogoutController;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

public class AuthenticationFragment extends UmaContentFragment implements AuthenticationView {

    public static final String TAG = AuthenticationFragment.class.getSimpleName();
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String PARAM_SIGNED_IN = "Signed in";
    /**
     * Shared by the logout prompt and the no-connection dialog, so both are shown under the same
     * fragment manager tag.
     */
    private static final String LOGOUT_DIALOG_TAG = "dialog_logout";

    /**
     * Built in onCreate from the injected fields and null before that, so the click handlers must
     * not run before onCreate.
     */
    protected LogoutController authenticationPresenter;

    @Inject
    protected UmaSpsLibrary sessionManager;

    @Inject
    protected CookieManagerWrapper utils;

    @Inject
    protected NavigationController navigator;

    @Inject
    protected TaskExecutor commonService;

    @Inject
    @Named("deactivateDrmAtLogoutRequired")
    protected boolean deactivateDrmAtLogout;

    @Inject
    protected CrashReporter eventBus;

    @Inject
    protected LoginListener loginSession;

    @Inject
    protected SyncServiceControl bookmarkSynchronizer;

    @Inject
    protected Drm startupStep;

    @Inject
    @Named("DeviceIsPhone")
    protected boolean deviceIsPhone;

    @Inject
    protected FeaturesConfiguration configuration;

    @Inject
    protected ProfileRepository profileManager;

    @Inject
    protected ImageUrlFactory imageLoader;

    @Inject
    protected AppFeatures appFeatures;

    @Inject
    protected AgeRatingMapper ageRatingMapper;

    /**
     * Created lazily by showProgress and reused afterwards; dismissed there or when a positive
     * ToggleEvent arrives.
     */
    protected ProgressDialog progressDialog;
    /**
     * Replaced by a new LoginPresenter on each startLogin call; the LoginHost below reads it when
     * the login container is requested.
     */
    protected LoginPresenter loginFlow;
    /**
     * Starts from the arguments and follows every ToggleEvent; decides the texts, the click
     * actions and whether login starts on view creation.
     */
    protected boolean signedIn;

    /**
     * View references set in onCreateView and null before it; setContentVisible checks for that,
     * but showSignOutEmail and showSignInState do not.
     */
    private TextView infoText;
    private TextView loginButton;
    private ConstraintLayout signOutLayout;
    private TextView signOutEmailLabel;

    /**
     * Example: newInstance(false) stores false under the argument key, so onCreateView starts the
     * login flow at once.
     */
    public static AuthenticationFragment newInstance(boolean signedIn) {
        Bundle args = new Bundle();
        AuthenticationFragment fragment = new AuthenticationFragment();
        args.putBoolean(PARAM_SIGNED_IN, signedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments count as signed out.
        signedIn = getArguments() != null && getArguments().getBoolean(PARAM_SIGNED_IN, false);
        // onAttach has already injected the fields at this point, so every injected argument is
        // set; the logout URL comes from the global application configuration.
        authenticationPresenter = new LogoutController(
                sessionManager,
                UmaApplicationBase.getConfiguration().mSpsConfiguration.logoutUrl,
                getContext(),
                new ContentResolverRepository(UmaApplicationBase.getInstance()),
                startupStep,
                deviceIsPhone,
                imageLoader,
                appFeatures,
                ageRatingMapper,
                deactivateDrmAtLogout,
                this,
                commonService,
                utils,
                loginSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_authentication, container, false);
        loginButton = view.findViewById(R.id.button_login);
        infoText = view.findViewById(R.id.text_info);
        signOutLayout = view.findViewById(R.id.sign_out_layout);
        signOutEmailLabel = view.findViewById(R.id.sign_out_email_label);
        // The sign-out button is bound once here, while the login button gets its listener in
        // showSignInState.
        view.findViewById(R.id.sign_out_button).setOnClickListener(new SignOutClickListener(this));

        // The state is drawn before login starts, so a signed-out user has the sign-in texts
        // behind the login dialog; each new view of a still signed-out fragment starts login
        // again.
        updateAuthenticationState();
        if (!signedIn) {
            startLogin();
        }

        return view;
    }

    /**
     * Called by SignOutClickListener; without a connection only the notice dialog appears and no
     * logout is attempted.
     */
    final void onSignOutClicked() {
        if (!appFeatures.isConnected()) {
            showNoConnectionDialog();
        } else {
            authenticationPresenter.performLogout();
        }
    }

    /**
     * Protected so a subclass can supply other wording; the default picks the message by signedIn.
     */
    protected int getInfoMessage() {
        return signedIn ? R.string.sign_out_info_message : R.string.sign_in_info_message;
    }

    private void startLogin() {
        // The host ignores rootId and always opens the login dialog through loginFlow, which is
        // assigned below before the presenter exists to call back.
        LoginHost host = new LoginHost() {
            @Override
            public void showLoginContainer(int rootId) {
                loginFlow.showLoginDialog();
            }

            @Override
            public FragmentManager getFragmentManager() {
                // Gives null once the fragment has no activity, so the caller must cope with a
                // missing manager.
                return getActivity() != null ? AuthenticationFragment.this.getFragmentManager() : null;
            }
        };

        // On completion a ToggleEvent(true) is passed to eventBus.logError before the
        // onLoginComplete hook runs.
        ConfirmationCallback loginCompleteCallback = () -> {
            eventBus.logError(new ToggleEvent(true));
            onLoginComplete();
        };

        loginFlow = new LoginPresenter(host, sessionManager, loginSession,
                bookmarkSynchronizer, eventBus, configuration);
        // The completion callback is handed over in init before login is called with the current
        // session state from sessionManager.isLoggedIn().
        loginFlow.init(loginCompleteCallback, null, R.string.error_login_signin_required_to_download);
        loginFlow.login(sessionManager.isLoggedIn());
    }

    /**
     * Empty hook run from the login completion callback; a subclass overrides it to act on a
     * successful sign in.
     */
    public void onLoginComplete() {
        // to be overridden when signing in should trigger some action
    }

    /**
     * Does nothing until both views exist. The sign-out block is hidden for either argument;
     * example: showSignOutEmail passes false, which hides all three, and only then shows the
     * sign-out block again.
     */
    public final void setContentVisible(boolean visible) {
        if (loginButton != null && infoText != null) {
            loginButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            infoText.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (signOutLayout != null) {
                signOutLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateAuthenticationState() {
        // The email view is used only when signed in and the configuration flag is set; every
        // other case falls back to showSignInState, which for a signed-in user shows the sign-out
        // texts.
        if (signedIn && configuration.displayEmailAddressAtSignOutEnabled) {
            authenticationPresenter.refreshSkyId();
        } else {
            showSignInState();
        }
    }

    @Override
    public final void showSignOutEmail(String email) {
        // Needs the views from onCreateView; the email is formatted into the label resource.
        signOutEmailLabel.setText(getString(R.string.sign_out_email_label, email));
        setContentVisible(false);
        signOutLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSignInState() {
        setContentVisible(true);
        infoText.setText(getInfoMessage());
        // One button serves both sign in and sign out; its listener is replaced on each call and
        // always routes to onLoginClicked.
        loginButton.setText(signedIn ? R.string.sign_out : R.string.sign_in);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * With a connection, a signed-in user triggers authenticationPresenter.register() and a
     * signed-out user starts the login flow again.
     */
    final void onLoginClicked() {
        if (!appFeatures.isConnected()) {
            showNoConnectionDialog();
        } else if (signedIn) {
            authenticationPresenter.register();
        } else {
            startLogin();
        }
    }

    /**
     * Otto calls this for each ToggleEvent posted on a bus this fragment is registered with.
     */
    @Subscribe
    public void onAuthenticationEvent(ToggleEvent event) {
        // signedIn follows every event, true or false, but the screen is redrawn and the progress
        // dialog dismissed only for a positive event while up-front authentication is off.
        signedIn = event.enabled;
        if (event.enabled && !configuration.upFrontAuthenticationEnabled) {
            // now display the relevant information
            updateAuthenticationState();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come first, because eventBus is itself an injected field and onCreate
        // relies on every injected value.
        getNavComponent().inject(this);
        eventBus.log(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Counterpart of the eventBus.log call made in onAttach.
        eventBus.logWarning(this);
    }

    @Override
    public final void showLogoutDialog() {
        String title = getString(R.string.logout_dialog_prompt_title);
        String message = getString(R.string.logout_dialog_prompt_message);

        // Two-button prompt whose left button carries the OK text and right button the cancel
        // text.
        BaseDialogFragment
                .newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, LOGOUT_DIALOG_TAG)
                .setTitle(title)
                .setText(message)
                .setLeftButtonText(getString(R.string.logout_dialog_prompt_ok))
                .setRightButtonText(getString(R.string.logout_dialog_prompt_cancel))
                .build()
                .show(getFragmentManager(), LOGOUT_DIALOG_TAG);
    }

    private void showNoConnectionDialog() {
        // Single positive button, shown under the same tag as the logout prompt.
        BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, LOGOUT_DIALOG_TAG)
                .setText(getString(R.string.logout_dialog_no_connection))
                .setLeftButtonText(getString(R.string.error_dialog_ok))
                .build().show(getFragmentManager(), LOGOUT_DIALOG_TAG);
    }

    @Override
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                // Created once with empty title and message and indeterminate progress, then kept
                // for later calls.
                progressDialog = ProgressDialog.show(getActivity(), "", "", true);
            }
            progressDialog.show();
        } else {
            // Hiding does nothing when no dialog was created or it is already gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void navigateAfterAuth() {
        if (configuration.upFrontAuthenticationEnabled) {
            navigator.refreshActivityMenu();
        } else {
            navigator.resetMenu();
        }
    }
}
