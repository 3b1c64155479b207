/*
 * Wraps a WebView and a ProgressBar inflated from a layout, and every constructor ends in init.
 * Link loads stay inside this WebView. The progress bar appears when a page starts, follows the
 * chrome client's progress and hides when the page finishes. At that point back and forward
 * availability goes to the registered NavigationListener. loadUrl, goBack and goForward pass
 * straight to the WebView.
 */
package com.sky.playerframework.player.addons.adverts.core.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sky.playerframework.player.addons.adverts.freewheel.ResourceIds;

public class AdvertWebView extends FrameLayout {
    /**
     * Null until setButtonCallback is called, and a later call replaces it; pages that finish
     * before then report nothing.
     */
    private NavigationListener callback;
    private ProgressBar progressBar;

    protected WebView webView;

    public AdvertWebView(Context context) {
        super(context);
        init();
    }

    public AdvertWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvertWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdvertWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // find them.
        inflate(getContext(), ResourceIds.Layout.advert_webview, this);
        webView = (WebView) findViewById(ResourceIds.Id.advert_webview);
        progressBar = (ProgressBar) findViewById(ResourceIds.Id.advert_webview_progressbar);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps the navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Clearing history on about:blank leaves nothing to go back or forward to, so both
                // buttons are reported unavailable, as when the dialog opened without a URL.
                if ("about:blank".equals(url)) {
                    view.clearHistory();
                }
                if (null != callback) {
                    // Read after the history clear above, so the reported values reflect it.
                    callback.onBackAvailabilityChanged(webView.canGoBack());
                    callback.onForwardAvailabilityChanged(webView.canGoForward());
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // WebChromeClient progress runs from 0 to 100, which matches the ProgressBar's
                // default maximum unless the layout changes it.
                progressBar.setProgress(progress);
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public void setButtonCallback(NavigationListener callback) {
        this.callback = callback;
    }

    public interface NavigationListener {
        void onBackAvailabilityChanged(boolean forward);

        void onForwardAvailabilityChanged(boolean forward);
    }
}
