/*
 * Contract for preparing a login URL and then wiring a WebView to it.
 */
package com.welravel.uma.app.login;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.sky.sps.listener.ResultListener;

/**
 * Contract for the OAuth handler
 */
public interface OauthHandler {
    /**
     * Stores the login URL and the result listener before setUpWebView can be called.
     */
    void init(String url, ResultListener listener, LoginCallback callback);

    @SuppressLint("SetJavaScriptEnabled")
    void setUpWebView(WebView fetchWebView);
}
