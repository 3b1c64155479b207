package com.welravel.uma.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.injection2.RangoInjectorImpl;
import com.welravel.rangoauthentication.signin.SignInFragment;
import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.utils.DeviceInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The native sign-in: the fragment from LoginFragmentFactory loads the form from the sign-in
 * server, posts what the user typed, follows the redirect and hands its url to AppSettings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentFactoryTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String base;
    private int submits;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        RangoInjectorImpl.getInstance().destroy();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        for (int b = in.read(); b >= 0; b = in.read()) {
            body.write(b);
        }
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + path + " " + body.toString("UTF-8") + " cookie="
                    + exchange.getRequestHeaders().getFirst("Cookie") + " territory="
                    + exchange.getRequestHeaders().getFirst("X-SkyOTT-Territory"));
        }
        String form = "\"actions\":[{\"name\":\"signin\",\"method\":\"POST\",\"href\":\"" + base
                + "/submit\",\"fields\":[{\"name\":\"username\",\"type\":\"text\"},"
                + "{\"name\":\"password\",\"type\":\"password\"}]}]}";
        String json;
        if (path.equals("/signin")) {
            exchange.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
            json = "{\"class\":[\"signin\"]," + form;
        } else if (path.equals("/submit") && submits++ == 0) {
            json = "{\"class\":[\"signin\"],\"properties\":{\"errors\":{\"fieldErrors\":[{\"target\":\"password\","
                    + "\"code\":\"invalid_credentials\",\"message\":\"Wrong password\"}]}}," + form;
        } else if (path.equals("/submit")) {
            json = "{\"class\":[\"redirect\"]}";
        } else {
            json = "{\"class\":[\"success\"],\"properties\":{\"href\":\"app://signed-in?code=42\"}}";
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for a sign-in page other than the given one and returns its view. */
    private static View nextPage(final AppCompatActivity host, final View previous) throws InterruptedException {
        waitFor(() -> {
            Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.rango_view_container);
            return shown instanceof SignInFragment && shown.getView() != null && shown.getView() != previous;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.rango_view_container).getView();
    }

    private static void submit(View page, String password) {
        View signIn = page.findViewById(R.id.signin);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        ((EditText) page.findViewById(R.id.username)).setText("viewer@example.com");
        ((EditText) page.findViewById(R.id.password)).setText(password);
        signIn.performClick();
    }

    @Test
    public void signsInThroughTheServersFormShowingItsErrorsAndHandsTheRedirectUrlOn() throws Exception {
        ServiceAuthConfiguration configuration = new ServiceAuthConfiguration();
        configuration.headers = new HashMap<>();
        configuration.serviceUrl = base + "/signin";
        configuration.authorizeUrl = base + "/authorize";
        DeviceInfo deviceInfo = new DeviceInfo(true, "client", "proposition", new TerritoryStorage() {
            @Override
            public Territory getTerritory() {
                return Territory.GERMANY;
            }

            @Override
            public void setTerritory(Territory territory) {
            }
        });
        final List<String> results = new ArrayList<>();
        Fragment fragment = new LoginFragmentFactory(configuration, deviceInfo).createFragment(new AppSettings() {
            @Override
            public void onSuccess(String jwtToken) {
                results.add(jwtToken);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        final AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View first = nextPage(host, null);
        assertEquals(View.GONE, first.findViewById(R.id.passwordError).getVisibility());
        submit(first, "wrong");
        // The server's answer (the same form with the field's error) is shown on the sign-in page.
        waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.rango_view_container).getView()
                .findViewById(R.id.passwordError).getVisibility() == View.VISIBLE);
        View second = host.getSupportFragmentManager().findFragmentById(R.id.rango_view_container).getView();
        TextView passwordError = (TextView) second.findViewById(R.id.passwordError);
        assertEquals(View.VISIBLE, passwordError.getVisibility());
        assertEquals("Wrong password", passwordError.getText().toString());
        assertTrue(results.isEmpty());
        submit(second, "secret");

        waitFor(() -> !results.isEmpty());
        assertEquals("[app://signed-in?code=42]", results.toString());
        assertEquals(host.getString(R.string.signing_in),
                ((TextView) host.findViewById(R.id.coordinator_loading_message)).getText().toString());
        synchronized (requests) {
            assertEquals("GET /signin  cookie=null territory=DE", requests.get(0));
            assertTrue(requests.get(1), requests.get(1).contains("password=wrong"));
            assertTrue(requests.get(2), requests.get(2).startsWith("POST /submit "));
            assertTrue(requests.get(2), requests.get(2).contains("username=viewer%40example.com"));
            assertTrue(requests.get(2), requests.get(2).contains("password=secret"));
            assertTrue(requests.get(2), requests.get(2).endsWith("cookie=session=abc territory=DE"));
            assertEquals("GET /authorize  cookie=session=abc territory=DE", requests.get(3));
        }
    }
}
