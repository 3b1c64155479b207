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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

/**
 * The web login: the page that carries the authorization code is caught and the code exchanged
 * for an access token, which goes to the login listener as the code to log in with.
 */
@RunWith(RobolectricTestRunner.class)
public class OauthHandlerImplTest {

    private HttpServer server;
    private final List<String> exchanges = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> results = new ArrayList<>();
    private final SpsConfiguration configuration = new SpsConfiguration();
    private Territory territory = Territory.UK;

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/token", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b = in.read(); b >= 0; b = in.read()) {
                body.write(b);
            }
            exchanges.add(exchange.getRequestHeaders().getFirst("Authorization") + " " + body.toString("UTF-8"));
            byte[] reply = "{\"access_token\":\"token-7\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        configuration.exchangeTokenUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
        configuration.redirectUri = "app://callback";
        configuration.clientId = "client-1";
        configuration.authorizationKey = "a2V5";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private OauthHandlerImpl handler() {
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
        assertEquals(count, results.size());
    }

    @Test
    public void theCodeOfTheRedirectPageIsExchangedOnceForATokenThatLogsIn() throws Exception {
        OauthHandlerImpl handler = handler();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        handler.onPageFinished(webView, "https://login.example/next");
        handler.onPageFinished(webView, "app://callback?code=abc&state=9");
        waitForResults(2);
        handler.onPageFinished(webView, "app://callback?code=again");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ready, code token-7]", results.toString());
        assertEquals("[Basic a2V5 {\"token\":{\"code\":\"abc\",\"client_id\":\"client-1\","
                + "\"redirect_uri\":\"app://callback\",\"grant_type\":\"authorization_code\"}}]", exchanges.toString());
    }

    @Test
    public void germanyPostsTheBareCodeAndRefusedTermsCloseTheLogin() throws Exception {
        territory = Territory.GERMANY;
        OauthHandlerImpl handler = handler();

        handler.onPageStarted(new WebView(RuntimeEnvironment.getApplication()), "app://callback?error=tc_not_accepted", null);
        handler.onPageFinished(new WebView(RuntimeEnvironment.getApplication()), "app://callback?code=xyz");
        waitForResults(3);

        assertEquals("[ready, closed, code token-7]", results.toString());
        assertTrue(exchanges.get(0), exchanges.get(0).endsWith(" {\"code\":\"xyz\",\"client_id\":\"client-1\","
                + "\"redirect_uri\":\"app://callback\",\"grant_type\":\"authorization_code\"}"));
    }
}
