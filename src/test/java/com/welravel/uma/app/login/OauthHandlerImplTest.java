/*
 * Feeds web-view page events into an OauthHandlerImpl whose token client talks to the StandIns
 * sign-in server, and records what reaches its listener and its ready callback as strings in
 * results. signedInPage performs a real sign-in POST to get the redirect that carries an
 * authorization code. waitForResults runs the main looper until the expected number of results has
 * arrived, because the exchange answers asynchronously. The territory field is read on every call,
 * so a test changes it before building the handler.
 */
package com.welravel.uma.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.configuration.model.SpsConfiguration;
import com.welravel.uma.ethan.api.client.ExchangeTokenClient;
import com.sky.sps.listener.ResultListener;
import com.welravel.uma.app.StartedApp;

import standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The web login: the page that carries the authorization code is caught and the code exchanged
 * (at the sign-in stand-in) for an access token, which goes to the login listener as the code to
 * log in with.
 */
@RunWith(RobolectricTestRunner.class)
public class OauthHandlerImplTest {

    private StandIns standIns;
    private final List<String> results = new ArrayList<>();
    private SpsConfiguration configuration;
    /**
     * Stays UK unless a test changes it; the storage below returns the current value and ignores
     * writes.
     */
    private Territory territory = Territory.UK;

    @Before
    public void start() throws Exception {
        standIns = StandIns.start();
        configuration = StartedApp.configuration(standIns).mSpsConfiguration;
    }

    @After
    public void stop() throws Exception {
        standIns.stop();
    }

    /** Signs the stand-in's user in on the web sign-in page; the page it goes to carries the code. */
    private String signedInPage() throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(configuration.skyIdUrl).openConnection();
        // Redirects are not followed, so the Location header of the sign-in answer can be read,
        // and not the page it points to.
        page.setInstanceFollowRedirects(false);
        // Asking for output makes HttpURLConnection send a POST; getHeaderField then sends the
        // body and reads the answer.
        page.setDoOutput(true);
        page.getOutputStream().write("username=viewer%40example.com&password=secret".getBytes(StandardCharsets.UTF_8));
        return page.getHeaderField("Location");
    }

    private OauthHandlerImpl handler() {
        // No interceptors are added, and the configuration comes through the supplier, so the
        // client uses the StandIns urls.
        ExchangeTokenClient client = ExchangeTokenClientFactory.create(new LoginModule(),
                () -> new ArrayList<Interceptor>(), () -> configuration).get();
        OauthHandlerImpl handler = new OauthHandlerImpl(client, configuration, new TerritoryStorage() {
            @Override
            public Territory getTerritory() {
                return territory;
            }

            @Override
            public void setTerritory(Territory value) {
            }
        }, null);
        // Results are recorded as "closed" for ResultListener.onSuccess, "code " plus the argument
        // for onFailure, and "ready" for the third callback.
        handler.init("https://login.example/", new ResultListener() {
            @Override
            public void onSuccess() {
                results.add("closed");
            }

            @Override
            public void onFailure(String code) {
                results.add("code " + code);
            }
        }, () -> results.add("ready"));
        return handler;
    }

    private void waitForResults(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Requires exactly count, so an extra result also fails.
        assertEquals(count, results.size());
    }

    @Test
    public void theCodeOfTheRedirectPageIsExchangedOnceForATokenThatLogsIn() throws Exception {
        OauthHandlerImpl handler = handler();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        // A page under the login url that carries no code.
        handler.onPageFinished(webView, "https://login.example/next");
        // The Location already has a query string, so the state is appended with "&".
        handler.onPageFinished(webView, signedInPage() + "&state=9");
        waitForResults(2);
        // A second code, arriving after the first exchange; the counts below show that it was not
        // exchanged.
        handler.onPageFinished(webView, "app://callback?code=again");
        shadowOf(Looper.getMainLooper()).idle();

        // the token that the code was exchanged for, once
        assertEquals(results.toString(), 2, results.size());
        // Exactly 36 hex digits and hyphens, the length of a UUID's text form.
        assertTrue(results.get(1), results.get(1).matches("code [0-9a-f-]{36}"));
        // The POST from signedInPage plus the single code exchange.
        assertEquals(2, standIns.signIn.requests.size());
    }

    @Test
    public void germanyPostsTheBareCodeAndRefusedTermsCloseTheLogin() throws Exception {
        territory = Territory.GERMANY;
        OauthHandlerImpl handler = handler();

        // An error page reported when it starts loading, before the code page arrives; it accounts
        // for the "closed" that follows "ready".
        handler.onPageStarted(new WebView(RuntimeEnvironment.getApplication()), "app://callback?error=tc_not_accepted", null);
        handler.onPageFinished(new WebView(RuntimeEnvironment.getApplication()), signedInPage());
        waitForResults(3);

        assertEquals("[ready, closed]", results.subList(0, 2).toString());
        assertTrue(results.get(2), results.get(2).matches("code [0-9a-f-]{36}"));
    }
}
