/*
 * Drives one level of the settings menu. It fills in the sign-in label and version entry, pushes
 * or reopens its SettingsMenuModel, and turns each selected node into a nested SettingsPresenter
 * for a submenu or a content fragment chosen by node type. While active it is registered on the
 * application bus, so sign-in toggles relabel the auth entry and push the menu again. Several node
 * types fall back to a disconnected fragment when offline. That fragment is not shown; a presenter
 * from the screen factory takes over instead.
 */
package com.welravel.uma.app.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.disconnected.DisconnectedFragment;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.factory.ScreenFactory;
import com.welravel.uma.app.configuration.model.LocalConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.NavigationEvent;
import com.welravel.uma.app.events.ToggleEvent;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment;
import com.welravel.uma.app.settings.debug.AppCapabilitiesFragment;
import com.welravel.uma.app.settings.debug.DebugInfoFragment;
import com.welravel.uma.app.settings.debug.DebugSettingsFragment;
import com.welravel.uma.app.settings.feedback.FeedbackFragment;
import com.welravel.uma.app.settings.languages.DebugTerritoryFragment;
import com.welravel.uma.app.settings.languages.PreferencesFragment;
import com.welravel.uma.app.settings.managedevices.ManageDevicesFragment;
import com.welravel.uma.app.settings.network.NetworkPreferencesFragment;
import com.welravel.uma.app.settings.recentlywatched.RecentlyWatchedSettingsFragment;
import com.welravel.uma.app.settings.textsection.TextSectionFragment;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;

import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class SettingsPresenter extends MenuPresenter implements SessionIdSource {

    /**
     * Node type strings matched against MenuNode.type in openMenuNode's switch; a type not listed
     * there makes the switch throw.
     */
    private static final String NETWORK_PREFERENCES = "network_preferences";
    private static final String RECENTLY_WATCHED = "recently_watched";
    private static final String AUTHENTICATION = "auth";
    private static final String PREFERENCES = "preferences";
    private static final String FEEDBACK = "feedback";
    private static final String HTML = "html";
    private static final String DEBUG_TERRITORY = "debug_territory";
    private static final String MANAGE_DEVICES = "manage_devices";
    private static final String PARENTAL_CONTROLS = "parental_controls";
    private static final String VERSION = "version";
    private static final String DEBUG_INFO = "debug_info";
    private static final String DEBUG_APP_CAPABILITIES = "debug_app_capabilities";
    private static final String DEBUG_SETTINGS = "debug_settings";

    private final SettingsConfig config;
    private final String sectionTitle;
    private final ScreenFactory tracker;
    private final UmaSpsLibrary sessionState;
    private final LocalConfiguration localConfig;
    /**
     * Last sign-in state applied to the auth label, so bus events that don't change it are
     * ignored.
     */
    private boolean signedIn;

    public SettingsPresenter(
        final Context context,
        final boolean isPhone,
        final ImageUrlFactory imageUrlProvider,
        final AppFeatures appFeatures,
        final SettingsConfig config,
        final String sectionTitle,
        final AgeRatingMapper ageRatingMapper,
        final SettingsMenuModel model,
        final ScreenFactory tracker,
        final UmaSpsLibrary sessionState,
        final LocalConfiguration localConfig
    ) {
        super(context, isPhone, imageUrlProvider, appFeatures, ageRatingMapper);
        this.sectionTitle = sectionTitle;
        this.config = config;
        this.tracker = tracker;
        this.sessionState = sessionState;
        this.mModel = model;
        this.localConfig = localConfig;
    }

    /**
     * Refreshes the auth label and version entry on every activation, so they match the current
     * session. The version entry is clickable only when the Version-Text.txt asset exists. The
     * presenter is registered on the bus last, after the label already reflects the current state.
     */
    @Override
    public void setActive() {
        super.setActive();

        signedIn = sessionState.isLoggedIn();
        final String signInText = signInLabel(signedIn);
        ((SettingsMenuModel)mModel).setAuthName(signInText);
        ((SettingsMenuModel)mModel).setVersionInfo(
            mContext.getString(R.string.settings_version_number, "PR16.4.1-1000"),
            hasVersionAsset(mContext)
        );

        // On a return to this presenter the previously selected node is reopened; otherwise the
        // default index becomes the selection and the model is pushed.
        if (mHasTravelledBackToPresenter) {
            openMenuNode(((SettingsMenuModel)mModel), ((SettingsMenuModel)mModel).getSelectedIndex());
        } else {
            ((SettingsMenuModel)mModel).setSelectedIndex(((SettingsMenuModel)mModel).getCurrentIndex());
            mController.pushMenu(mModel);
        }
        UmaApplicationBase.reregister(this);
    }

    /**
     * Checks if the version asset exists.
     */
    private static boolean hasVersionAsset(final Context context) {
        // Lists only the top level of the assets folder. A null Resources or AssetManager, or an
        // IOException during listing (which is logged), counts as no asset.
        List<String> assetList = null;
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                AssetManager assetManager = resources.getAssets();
                if (assetManager != null) {
                    assetList = Arrays.asList(assetManager.list(""));
                }
            }
        } catch (IOException e) {
            ErrorLogger.logError(e);
        }
        return assetList != null && assetList.contains("Version-Text.txt");
    }

    /**
     * The sign-out text is used when signed in, because the entry then offers signing out.
     */
    private String signInLabel(final boolean signedIn) {
        final String signIn = mContext.getString(R.string.sign_in);
        return signedIn ?
            mContext.getString(R.string.sign_out)
            : signIn;
    }

    /**
     * Unregistering stops an inactive presenter from relabelling the menu on sign-in toggles.
     */
    @Override
    public void setInactive() {
        super.setInactive();
        UmaApplicationBase.unregisterFromBus(this);
    }

    /**
     * Both opt out of the default disconnected and offline screens; node types that need the
     * network pick a disconnected fragment in openMenuNode instead.
     */
    @Override
    public boolean requiresDefaultDisconnectedScreen() {
        return false;
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {
        return false;
    }

    /**
     * Click, pop and push all end in openMenuNode; pop and push run the base handling first.
     */
    @Override
    public void handleMenuClicked(final NavMenu menu, final int position) {
        openMenuNode((SettingsMenuModel)menu, position);
    }

    @Override
    public void handleMenuPopped(final NavMenu menu, final int position) {
        super.handleMenuPopped((SettingsMenuModel)menu, position);
        openMenuNode((SettingsMenuModel)menu, position);
    }

    @Override
    public void handleMenuPushed(final NavMenu menu, final int position) {
        super.handleMenuPushed((SettingsMenuModel)menu, position);
        openMenuNode((SettingsMenuModel)menu, position);
    }

    /**
     * currentNode is looked up in mModel, not in the passed menu, so position only means the
     * intended entry when both refer to the same model.
     */
    private void openMenuNode(final SettingsMenuModel menu, final int position) {
        final MenuNode currentNode = ((SettingsMenuModel)mModel).getItem(position);

        /*
         * If the node has children, we will ignore the passed position and take the current index
         * of the given menu model.
         */
        final int currentIndex = currentNode.nodes != null && !currentNode.nodes.isEmpty() ?
            menu.getCurrentIndex() : position;

        // On a return, the passed menu becomes the model with its current index selected, and the
        // flag is cleared. Because the flag is cleared here, the submenu check below behaves as
        // for a fresh click.
        if (mHasTravelledBackToPresenter && menu != null) {
            menu.setSelectedIndex(menu.getCurrentIndex());
            mModel = menu;
            mHasTravelledBackToPresenter = false;
        }

        // A parent node passes the menu's current index to the base click handling; a leaf passes
        // the clicked position.
        super.handleMenuClicked(menu, currentIndex);

        final boolean isSectionForSubMenu = currentNode.nodes != null &&
            !currentNode.nodes.isEmpty();
        if (isSectionForSubMenu && !mHasTravelledBackToPresenter) {
            // The child menu gets its own presenter, titled with the node name, and it takes over
            // as the controller's presenter. Its local configuration comes from the application's
            // current configuration, not from this presenter's copy.
            final SettingsMenuModel subMdl = new SettingsMenuModel(currentNode);
            subMdl.setSelectedIndex(subMdl.getCurrentIndex());
            final SettingsPresenter settingsPresenter = new SettingsPresenter(
                mContext,
                mIsPhone,
                mImageUrlProvider,
                appFeatures,
                config,
                currentNode.name,
                mAgeRatingMapper,
                subMdl,
                tracker,
                sessionState,
                UmaApplicationBase.getConfiguration().mLocalConfiguration
            );
            mController.setPresenter(settingsPresenter);
        } else {
            // Offline is worked out once per open from network availability, and login state is
            // read fresh rather than taken from signedIn.
            final boolean isOffline = !appFeatures.isNetworkAvailable();
            final boolean authenticated = sessionState.isLoggedIn();
            final LocalConfiguration localConfig = this.localConfig;
            final UmaComponentHolder componentHolder = UmaComponentHolder.getInstance();

            final UmaContentFragment fragment;

            // Each case assigns fragment or throws, so fragment is always set after the switch.
            switch (currentNode.type) {

                case FEEDBACK:
                    fragment = new FeedbackFragment();
                    break;
                // Manage devices, parental controls and authentication need the network and use a
                // disconnected fragment when offline. HTML pages pass the offline flag on instead,
                // so the cached copy is shown.
                case MANAGE_DEVICES:
                    if (!isOffline) {
                        fragment = ManageDevicesFragment.newInstance(authenticated, currentNode);
                    } else {
                        fragment = DisconnectedFragment.newInstance(componentHolder, true);
                    }
                    break;
                case PARENTAL_CONTROLS:
                    if (!isOffline) {
                        // The security login message is passed only when the user is signed in;
                        // otherwise null is passed.
                        fragment = SettingsWebFragment.newInstance(
                            localConfig.parentalControlUrl,
                            authenticated ?
                                UmaApplicationBase.getInstance().getString(
                                    R.string.error_parental_controls_security_login_message
                                ) : null,
                            UmaApplicationBase.getInstance().getString(R.string.error_dialog_ok),
                            currentNode
                        );
                    } else {
                        fragment = DisconnectedFragment.newInstance(componentHolder, true);
                    }
                    break;
                case NETWORK_PREFERENCES:
                    fragment = NetworkPreferencesFragment.newInstance();
                    break;
                case HTML:
                        fragment = DiskCacheWebFragment.newInstance(
                            currentNode.url,
                            currentNode.cachedFilename,
                            isOffline
                        );
                    break;
                case AUTHENTICATION:
                    if (!isOffline) {
                        fragment = AuthenticationFragment.newInstance(authenticated);
                    } else {
                        fragment = DisconnectedFragment.newInstance(componentHolder, true);
                    }
                    break;
                case PREFERENCES:
                    fragment = PreferencesFragment.newInstance();
                    break;
                case RECENTLY_WATCHED:
                    fragment = RecentlyWatchedSettingsFragment.newInstance(authenticated);
                    break;
                // Shows the bundled Version-Text.txt, the same asset whose presence setActive
                // checks before making this entry clickable.
                case VERSION:
                    final TextSection.TextSectionBuilder builder = new TextSection.TextSectionBuilder(
                        R.string.settings_build_version
                    );
                    builder.assetFileName = "Version-Text.txt";
                    fragment = TextSectionFragment.newInstance(TextSection.fromBuilder(builder));
                    break;
                case DEBUG_TERRITORY:
                    fragment = DebugTerritoryFragment.newInstance();
                    break;
                case DEBUG_APP_CAPABILITIES:
                    fragment = new AppCapabilitiesFragment();
                    break;
                case DEBUG_INFO:
                    fragment = new DebugInfoFragment();
                    break;
                case DEBUG_SETTINGS:
                    fragment = DebugSettingsFragment.newInstance();
                    break;
                // An unlisted node type throws, so each new type in the menu needs its own case
                // here.
                default:
                    throw new IllegalStateException(
                        "Excepted a known Sectioned Fragment " + currentNode.type
                    );
            }

            // A disconnected fragment is not shown here; the screen factory builds a presenter for
            // the offline state, and that presenter replaces this one.
            if (fragment instanceof DisconnectedFragment) {
                mController.setPresenter(tracker.navigationWithFlag(this, isOffline));
            } else {
                showContentFragment(fragment);
            }
        }
    }

    @Override
    public boolean onPresenterMessage(final Bundle messageExtras) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Lowercasing with Locale.US keeps the id independent of the device locale; under a Turkish
     * locale, for example, "I" would otherwise become a dotless i.
     */
    @Override
    public String getSessionId() {
        return sectionTitle.toLowerCase(Locale.US);
    }

    /**
     * Acts only when the signed-in state really changes: the auth label is updated and the menu
     * pushed again, with PUSHED for sign-in and POPPED for sign-out.
     */
    @Subscribe
    public void onAuthenticationEvent(final ToggleEvent toggleEvent) {
        if (signedIn != toggleEvent.enabled) {
            signedIn = toggleEvent.enabled;
            final String signInText = signInLabel(toggleEvent.enabled);
            ((SettingsMenuModel)mModel).setAuthName(signInText);

            final NavigationEvent.NavigationDirection direction = toggleEvent.enabled ?
                NavigationEvent.NavigationDirection.PUSHED : NavigationEvent.NavigationDirection.POPPED;
            mController.pushMenuWithAction(mModel, direction);
        }
    }
}
