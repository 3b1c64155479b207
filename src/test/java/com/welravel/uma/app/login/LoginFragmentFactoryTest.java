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

import standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The native sign-in: the fragment from LoginFragmentFactory loads the form from the sign-in
 * server (the stand-in), posts what the user typed, follows the redirect and hands its url to
 * AppSettings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFragmentFactoryTest {

    private StandIns standIns;
    private String base;

    @Before
    public void startServer() throws Exception {
        standIns = StandIns.start();
        base = standIns.signIn.url();
    }

    @After
    public void stop() throws Exception {
        standIns.stop();
        RangoInjectorImpl.getInstance().destroy();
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
        configuration.serviceUrl = base + "signin";
        configuration.authorizeUrl = base + "authorize";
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
        assertEquals("Wrong email or password", passwordError.getText().toString());
        assertTrue(results.isEmpty());
        submit(second, "secret");

        waitFor(() -> !results.isEmpty());
        assertTrue(results.toString(), results.get(0).startsWith("app://callback?code="));
        assertEquals(host.getString(R.string.signing_in),
                ((TextView) host.findViewById(R.id.coordinator_loading_message)).getText().toString());
        // (the stand-in's authorize answers only the session that its form's cookie named)
        assertEquals("[GET /signin, POST /signin/submit, POST /signin/submit, GET /authorize]",
                standIns.signIn.requests.toString());
    }
}
