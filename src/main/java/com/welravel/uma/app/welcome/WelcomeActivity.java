package com.welravel.uma.app.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.app.login.LoginFragmentFactory;
import com.welravel.uma.app.login.LoginHost;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.api.auth.UserProfile;

import javax.inject.Inject;

/**
 * Activity that authenticates the user before launching the next screen.
 */
public class WelcomeActivity extends BaseActivity {

    @Inject
    protected IntentFactory intentFactory;

    @Inject
    protected ServiceAuthConfiguration rangoDto;

    @Inject
    protected DeviceInfo deviceInfo;

    @Inject
    protected FeaturesConfiguration configuration;

    @Inject
    protected LoginPresenter loginPresenter;

    @Inject
    protected UmaSpsLibrary spsLibrary;

    protected ConfirmationCallback onReadyCallback;

    protected ActionCallback onFailureCallback;

    protected boolean isActive;

    /**
     * Set once the next screen has been launched, or when a valid login arrives while stopped;
     * onStart launches if this is still set and the activity is not finishing.
     */
    protected boolean pendingLaunch;

    private Box ethanBox;

    private Fragment rangoFragment;

    /**
     * Helper constructor to create an {@link Intent} to launch this component.
     * <p/>
     * Use only to start this component from another component.
     *
     * @param context - context of the application
     * @param box     - Ethan box instance which will be passed to the WelcomeActivity and on to the next activity.
     * @return intent
     */
    public static Intent createIntent(final Context context, final Box box) {
        Bundle extras = new Bundle();
        extras.putParcelable("KEY_ETHAN_BOX", box);

        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UmaApplicationBase) getApplication()).getAppRootComponent().inject(this);
        setContentView(R.layout.welcome_activity);

        final ViewGroup group = (ViewGroup) findViewById(R.id.welcome_activity_invalid_subscription_layout);
        ((AppCompatButton) group.findViewById(R.id.invalid_subscription_return_to_auth))
                .setOnClickListener(new WelcomeReturnClickListener(this, group));


        // check if we have an extras bundle
        if (null != getIntent().getExtras()) {
            // check the presence of the KEY_ETHAN_BOX object and store it
            if (getIntent().getExtras().containsKey("KEY_ETHAN_BOX")) {
                // Read on every creation, including a recreation with saved state.
                ethanBox = getIntent().getExtras().getParcelable("KEY_ETHAN_BOX");
            }
        }

        loginPresenter.loginHost = new LoginHost() {
            @Override
            public void showLoginContainer(final int containerId) {
                loginPresenter.showLoginDialog();
            }

            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }
        };
        // Runs when login succeeds; a valid success that arrives while stopped is launched on the
        // next start.
        onReadyCallback = () -> {
            if (isActive) {
                final UserProfile profile = spsLibrary.loginSession.getUserDetails();
                final boolean validSubscription;
                if (profile != null) {
                    profile.getContentSegments();
                    // A profile with no content segments counts as having no subscription, and so
                    // does a missing profile.
                    validSubscription = !profile.getContentSegments().isEmpty();
                } else {
                    validSubscription = false;
                }
                if (validSubscription) {
                    launchNextAndFinish();
                    pendingLaunch = true;
                } else {
                    // User credentials are valid but user is not entitled to view content
                    if (rangoFragment != null) {
                        // Removes the login fragment so the invalid-subscription layout is shown
                        // in its place, and clears the login state so the user must sign in again.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .remove(rangoFragment)
                                .commit();
                    }
                    spsLibrary.clearSession();
                    group.setVisibility(View.VISIBLE);
                }
            } else if (spsLibrary.loginSession.getUserDetails() != null
                    && !spsLibrary.loginSession.getUserDetails().getContentSegments().isEmpty()) {
                pendingLaunch = true;
            }
        };
        onFailureCallback = () -> {
            // Shows the login UI again only while the library is not ready.
            if (!spsLibrary.isLoggedIn()) {
                showRangoAuth();
            }
        };
        loginPresenter.init(onReadyCallback, onFailureCallback, 0);
        showRangoAuth();
    }

    /**
     * Called from the return button of the invalid-subscription layout: hides it and shows a fresh
     * login UI.
     */
    final void hideInvalidSubscription(final ViewGroup group) {
        group.setVisibility(View.GONE);
        showRangoAuth();
    }

    private void launchNextAndFinish() {
        startActivity(intentFactory.createHomeIntent(ethanBox));
        // finish this welcome activity now that the next activity has been started
        finish();
    }

    private void showRangoAuth() {
        if (configuration.rangoAuthenticationEnabled) {
            if (null == rangoDto) {
                // Fails fast when embedded authentication is on but no configuration was injected.
                throw new IllegalStateException("Can't initialize the rangoAuthenticationFragment " +
                        "with a null rangoDTO");
            }
            // A new fragment is created on each call and replaces whatever is in the container;
            // its callbacks forward to the login presenter.
            rangoFragment = new LoginFragmentFactory(rangoDto, deviceInfo).createFragment(new AppSettings() {
                @Override
                public void onFailure() {
                    loginPresenter.onSuccess();
                }

                @Override
                public void onSuccess(final String message) {
                    loginPresenter.onFailure(message);
                }
            });
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.welcome_activity_rango_container, rangoFragment)
                    .commit();
        } else {
            loginPresenter.showLoginDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Now we are active again, check if launch has been delayed.
        if (pendingLaunch && !isFinishing()) {
            launchNextAndFinish();
        }
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are dropped on destroy so they stop holding on to this activity.
        onReadyCallback = null;
        onFailureCallback = null;
        ethanBox = null;
    }

}
