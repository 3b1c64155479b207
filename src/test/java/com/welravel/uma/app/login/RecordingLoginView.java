/*
 * Keeps every session request in calls, in the order made, and keeps the username in a public
 * field that tests can set directly; the sign-in methods hand back no DismissListener.
 */
package com.welravel.uma.app.login;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.listener.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Test double for the session side of login: records what the app asks of it, and reports every
 * code log-in as a success.
 */
public class RecordingLoginView implements LoginView {
    public final List<String> calls = new ArrayList<>();
    public String username;

    @Override
    public DismissListener signIn(ResultListener resultListener, FragmentManager fragmentManager, ActionCallback callback) {
        calls.add("signIn");
        // Returns null, so a caller gets no DismissListener with which to close this sign-in.
        return null;
    }

    @Override
    public DismissListener signInSilently(ResultListener resultListener, FragmentManager fragmentManager, ActionCallback callback) {
        calls.add("signInSilently");
        return null;
    }

    @Override
    public void refreshSession() {
        calls.add("refreshSession");
    }

    /**
     * Callbacks are dropped, so nothing registered here is ever called.
     */
    @Override
    public void addCallback(ResultCallback<Object> callback) {
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in exactly when username is non-null, so setUsername(null) counts as logged out.
        return username != null;
    }

    @Override
    public void logout() {
        calls.add("logout");
    }

    @Override
    public void loginWithCode(String code, LoginViewListener listener) {
        calls.add("loginWithCode " + code);
        // Calls the listener before returning, so the caller's success handling runs inside
        // loginWithCode.
        listener.onSuccess();
    }

    @Override
    public void clearSession() {
        calls.add("clearSession");
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String onBoxUserId) {
        username = onBoxUserId;
    }
}
