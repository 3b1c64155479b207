/*
 * Shows a settings page in a WebView that is built entirely from fragment arguments. newInstance
 * packs the URL, an optional security message, its button title and the menu node into a Bundle.
 * onAttach injects the cookie wrapper and device info, and onCreateView then reads both. For
 * parental controls, cookies are cleared first and UrlLoadCallback loads the page once clearing
 * finishes; other pages load at once. The WebView's pause, resume and destroy follow the fragment
 * lifecycle, and the back key walks the page history before the host handles it.
 */
package com.welravel.uma.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

import javax.inject.Inject;

public final class SettingsWebFragment extends UmaContentFragment {

    protected String url;

    @Inject protected CookieManagerWrapper cookieManagerWrapper;
    @Inject protected DeviceInfo deviceInfo;

    protected WebView webView;

    public SettingsWebFragment() { }

    /**
     * The values go into the argument Bundle so they survive fragment recreation. The keys must
     * match the ones read back in onCreateView, and the menu node must not be null because its
     * type is read there.
     */
    public static SettingsWebFragment newInstance(String url, String securityMessage, String securityButtonTitle, MenuNode menuNode) {
        SettingsWebFragment fragment = new SettingsWebFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("security message", securityMessage);
        args.putString("security button title", securityButtonTitle);
        args.putSerializable("settings item", menuNode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection has to come before onCreateView, which uses cookieManagerWrapper and
        // deviceInfo.
        getNavComponent().inject(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view can be created again while the fragment lives on, so any WebView from the
        // previous view is destroyed before a new one replaces it.
        if (webView != null) {
            webView.destroy();
        }

        Bundle arguments = getArguments();
        // getBoolean returns false when this key is absent, so links then keep loading inside the
        // WebView.
        final boolean openLinksExternally = arguments.getBoolean("open links externally");
        webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openLinksExternally) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                return openLinksExternally;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Caching is turned off, so each load fetches the page from the network.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        url = arguments.getString("url");
        String message = arguments.getString("security message");
        String buttonTitle = arguments.getString("security button title");
        MenuNode menuNode = (MenuNode) arguments.getSerializable("settings item");

        // Transparent background for every page except device management and parental controls
        if (!"manage_devices".equals(menuNode.type) && !"parental_controls".equals(menuNode.type)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Cookie clearing reports completion through a callback, so the load is deferred to
        // UrlLoadCallback rather than made here.
        if ("parental_controls".equals(menuNode.type)) {
            // The page is loaded once the cookies have been cleared
            cookieManagerWrapper.clearCookies(getContext(), new UrlLoadCallback(webView, url));
        } else {
            webView.loadUrl(url);
        }

        // The dialog appears only when both the message and the button title were supplied.
        if (message != null && buttonTitle != null) {
            BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "dialog_error")
                    .setText(message)
                    .setLeftButtonText(buttonTitle)
                    .build()
                    .show(getChildFragmentManager(), "dialog_error");
        }

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Only the top margin is set, in pixels, from deviceInfo.value, and the FrameLayout itself
        // fills its parent.
        layoutParams.setMargins(0, deviceInfo.value, 0, 0);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setLayoutParams(layoutParams);
        frameLayout.addView(webView);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press does not step back twice. Returning
                // false when there is no history lets the host process the back key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        return frameLayout;
    }

    /**
     * Pauses the webview when the fragment is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Resumes the paused webview when the fragment is resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Destroys the webview when the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        // The field is cleared after destroy, so a later destroy call is skipped.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the WebView and URL until cookie clearing completes, then loads the page.
     */
    public static final class UrlLoadCallback implements CookieManagerWrapper.ClearCallback {

        private final WebView webView;
        private final String url;

        public UrlLoadCallback(WebView webView, String url) {
            this.webView = webView;
            this.url = url;
        }

        @Override public final void onCleared() {
            webView.loadUrl(url);
        }
    }
}
