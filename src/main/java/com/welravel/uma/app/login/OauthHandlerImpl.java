/*
 * Drives an OAuth login inside a WebView and swaps the returned authorization code for an access
 * token. init must come first: it stores the start URL and listener and reports completion at
 * once. setUpWebView then enables JavaScript, makes this object the view's client, clears cookies
 * and loads the stored URL. As pages load, onPageFinished spots a URL carrying "code=", extracts
 * the code and sends it through ExchangeTokenClient. The authenticated and exchangeInProgress
 * flags, shared with the request callbacks, keep a second exchange from starting.
 */
package com.welravel.uma.app.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.configuration.model.SpsConfiguration;
import com.welravel.uma.ethan.api.client.ExchangeTokenClient;
import com.welravel.uma.ethan.api.network.RetrofitCallback;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.Strings;
import com.sky.sps.listener.ResultListener;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Web view client that intercepts the redirect URL and exchanges the authorization code for an
 * access token.
 */
public final class OauthHandlerImpl extends WebViewClient implements OauthHandler {

    private final ExchangeTokenClient exchangeTokenClient;

    private CookieManagerWrapper sessionHelper;

    final SpsConfiguration configuration;

    private final TerritoryStorage region;

    ResultListener listener;

    String url;
    /**
     * Set once an exchange succeeds, and never cleared, so later code-bearing pages are ignored.
     */
    boolean authenticated;
    /**
     * True while a token request is outstanding. Every callback outcome resets it, so after a
     * failure or cancellation another code-bearing page can start a new exchange.
     */
    boolean exchangeInProgress;

    private boolean initialized;

    @Inject
    public OauthHandlerImpl(ExchangeTokenClient exchangeTokenClient,
                            SpsConfiguration configuration,
                            TerritoryStorage territoryStorage,
                            CookieManagerWrapper sessionHelper) {
        this.exchangeTokenClient = exchangeTokenClient;
        this.configuration = configuration;
        this.region = territoryStorage;
        this.sessionHelper = sessionHelper;
    }

    @Override
    public void init(String url, ResultListener listener, LoginCallback callback) {
        // Checked by setUpWebView, which throws if init has not run first.
        initialized = true;
        this.listener = listener;
        this.url = url;
        // The callback runs synchronously, before init returns.
        callback.onComplete();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void setUpWebView(final WebView webView) {
        if (!initialized) {
            throw new IllegalStateException("Must have called init first!");
        }
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(this);

        // The page is loaded only from the clear callback, so the request goes out after
        // sessionHelper reports the cookies cleared.
        sessionHelper.clearCookies(webView.getContext(), new CookieManagerWrapper.ClearCallback() {
            @Override
            public final void onCleared() {
                Map<String, String> headers = new ArrayMap<>();
                String authKey = configuration.authorizationKey;

                // The Authorization header is added only when the configured key is neither null
                // nor empty; otherwise the URL loads with no extra headers.
                if (!Strings.isNullOrEmpty(authKey)) {
                    headers.put("Authorization", "Basic " + configuration.authorizationKey);
                }

                // url here is the field stored by init.
                webView.loadUrl(url, headers);
            }
        });
    }

    // Once a page carrying the authorization code has loaded, exchange the code for a token
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        boolean shouldRequestToken = !authenticated && !exchangeInProgress;

        // The url parameter shadows the field, so this tests the page that just finished loading.
        if (shouldRequestToken && url.contains("code=")) {
            String exchangeTokenUrl = configuration.exchangeTokenUrl;
            String redirectUri = configuration.redirectUri;
            String clientId = configuration.clientId;

            // If any of the three exchange settings is missing, no exchange is attempted and the
            // listener is notified directly.
            if (exchangeTokenUrl != null && redirectUri != null && clientId != null) {
                // The view leaves the redirect page. about:blank contains no "code=", so its own
                // page events do not start another exchange.
                view.loadUrl("about:blank");
                //after intercepting the redirect fetch callback with auth code
                String[] authorisationCodeParts = url.split("code=");
                // The code is the text between "code=" and "&state"; e.g.
                // ".../cb?code=abc123&state=xyz" splits into "abc123" and "=xyz", and "abc123" is
                // used. Without "&state", the whole remainder after "code=" is taken.
                String[] authCode = authorisationCodeParts[1].split("&state");

                exchangeAuthCodeForAccessToken(authCode[0], redirectUri, exchangeTokenUrl, clientId);
            } else {
                listener.onSuccess();
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Checked on page start, so this redirect is handled before its page finishes loading.
        if (url.contains("error=tc_not_accepted")) {
            listener.onSuccess();
        }
    }

    /* exchange auth code for an access token */
    private void exchangeAuthCodeForAccessToken(String authCode, String redirectURI,
                                                final String exchangeTokenURL, final String clientId) {
        Call<AccessTokenResponse> call;

        // Set before the request is built, so page events that arrive meanwhile skip the exchange.
        exchangeInProgress = true;

        //if region is DE make an OAuthTokenRequest instead
        Territory territory = region.getTerritory();

        // Territory decides only the request body type: OAuthTokenRequest for GERMANY,
        // TokenRequest otherwise. Both go to the same URL with the same code, client id, redirect
        // URI and grant type.
        if (Territory.GERMANY.equals(territory)) {
            OAuthTokenRequest body = new OAuthTokenRequest(authCode, clientId, redirectURI, "authorization_code");
            call = exchangeTokenClient.getAuthToken(exchangeTokenURL, body);
        } else {
            TokenRequest body = new TokenRequest(authCode, clientId, redirectURI, "authorization_code");
            call = exchangeTokenClient.getAuthToken(exchangeTokenURL, body);
        }
        call.enqueue(new RetrofitCallback<AccessTokenResponse>() {
            @Override
            public final void onSuccess(Call<AccessTokenResponse> call, Response<AccessTokenResponse> response) {
                // Set before the listener is told, so any page event triggered from the listener
                // sees the exchange as done.
                authenticated = true;
                exchangeInProgress = false;
                listener.onFailure(response.body().accessToken);
            }

            @Override
            public final void onFailure(int statusCode, String errorMessage) {
                exchangeInProgress = false;
                listener.onSuccess();
            }

            @Override
            public final void onCancelled(Call<AccessTokenResponse> call, Throwable t) {
                // A cancelled call only resets the flag and does not notify the listener.
                exchangeInProgress = false;
            }
        });
    }
}
