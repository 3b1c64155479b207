/*
 * Opens the device management web page from settings once the user is signed in, building on
 * AuthenticationFragment's sign-in flow. newInstance packs the signed-in flag and the menu node
 * into the arguments. onCreateView restores the node and goes straight to the page when the
 * inherited signedIn flag is set; onLoginComplete does the same after a sign-in. openUrl sets
 * session cookies, hides this fragment's content and replaces the fragment container with a
 * SettingsWebFragment.
 */
package com.welravel.uma.app.settings.managedevices;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.settings.SettingsWebFragment;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment;

public final class ManageDevicesFragment extends AuthenticationFragment {

    private MenuNode menuNode;

    public static ManageDevicesFragment newInstance(final boolean signedIn, final MenuNode menuNode) {
        final ManageDevicesFragment frag = new ManageDevicesFragment();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("Signed in", signedIn);
        arguments.putSerializable("arg_settings_item", menuNode);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        final Bundle args = getArguments();
        // Without arguments, menuNode stays null and is handed on as null to the web fragment.
        if (args != null) {
            menuNode = (MenuNode) args.getSerializable("arg_settings_item");
        }

        if (signedIn) {
            openUrl(startLogin());
        }

        return view;
    }

    @Override
    protected final int getInfoMessage() {
        return R.string.error_login_signing_required_to_manage_devices;
    }

    @Override
    public final void onLoginComplete() {
        super.onLoginComplete();
        openUrl(startLogin());
    }

    /**
     * A null configured URL makes openUrl do nothing, leaving this fragment's own content shown.
     */
    private static String startLogin() {
        return UmaApplicationBase.getConfiguration().mLocalConfiguration.deviceManagementUrl;
    }

    private void openUrl(final String url) {
        if (url != null) {

            // Before Lollipop the CookieSyncManager instance has to exist before cookies are
            // written and flushed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(getContext());
            }


            // Cookies are set and flushed before the web fragment is created, so its first request
            // already carries the access token.
            utils.setCookie(url, "skyCAdt01=android");
            utils.setCookie(url, "skyCEsa01=" + sessionManager.getAccessToken());
            utils.flushCookies(getContext());
            setContentVisible(false);

            final FragmentTransaction transaction = getFragmentManager().beginTransaction();

            final SettingsWebFragment webFragment = new SettingsWebFragment();
            final Bundle webArguments = new Bundle();
            webArguments.putString("url", url);
            webArguments.putSerializable("settings item", menuNode);
            webArguments.putBoolean("open links externally", false);
            webFragment.setArguments(webArguments);

            // commit runs asynchronously and throws IllegalStateException if called after the host
            // has saved its state.
            transaction.replace(R.id.fragment_container, webFragment)
                    .commit();
        }
    }
}
