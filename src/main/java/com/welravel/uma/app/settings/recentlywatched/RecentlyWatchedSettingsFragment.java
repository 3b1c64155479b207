/*
 * Settings page that hides the inherited authentication content and places a
 * RecentlyWatchedFragment in its fragment container. It does this when the signed-in flag from its
 * arguments is set, or when a login completes; otherwise it shows the inherited content. The flag
 * is read in onCreate and acted on in every onResume.
 */
package com.welravel.uma.app.settings.recentlywatched;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.authentication.AuthenticationFragment;

public final class RecentlyWatchedSettingsFragment extends AuthenticationFragment {

    public static RecentlyWatchedSettingsFragment newInstance(final boolean isSignedIn) {
        final Bundle args = new Bundle();
        // The key must match the one read in onCreate().
        args.putBoolean("RecentlyWatchedFragment.EXTRA_IS_SIGNED_IN", isSignedIn);

        final RecentlyWatchedSettingsFragment fragment = new RecentlyWatchedSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // signedIn is inherited; without arguments it keeps whatever value it already had.
            signedIn = args.getBoolean("RecentlyWatchedFragment.EXTRA_IS_SIGNED_IN");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Content stays hidden until onResume() decides whether to show login or the list.
        setContentVisible(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume while signed in replaces the child with a new RecentlyWatchedFragment,
        // which starts a fresh load.
        if(signedIn) {
            startLogin();
        } else {
            setContentVisible(true);
        }
    }

    @Override
    public void onLoginComplete() {
        super.onLoginComplete();
        // After a login the list is shown right away, without waiting for the next resume.
        startLogin();
    }

    private void startLogin() {
        setContentVisible(false);

        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final Bundle args = new Bundle();
        final RecentlyWatchedFragment fragment = new RecentlyWatchedFragment();
        fragment.setArguments(args);

        // replace removes any earlier child in fragment_container, so repeated calls leave a
        // single list fragment there.
        transaction.replace(R.id.fragment_container, fragment)
                .commit();
    }

}
