/*
 * Builds a LoginPresenter whose host, login flow, bookmark sync and crash reporter all append to
 * one shared log, with a RecordingLoginView as the session. Each test can then check what reached
 * the session and the order of everything else. One test follows a login code through to the
 * waiting action. The other feeds error codes through an OvpIdMapper and checks what is shown,
 * passed on or reported.
 */
package com.welravel.uma.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sideload.SideloadErrorListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenterTest {

    private final List<Object> log = new ArrayList<>();
    private final RecordingLoginView session = new RecordingLoginView();
    /**
     * The action that waits for login to finish; it logs "confirmed" when it runs.
     */
    private final ConfirmationCallback afterLogin = () -> log.add("confirmed");

    private LoginPresenter presenter() {
        LoginHost host = new LoginHost() {
            @Override
            public void showLoginContainer(int containerId) {
                log.add("container " + containerId);
            }

            @Override
            public FragmentManager getFragmentManager() {
                return null;
            }
        };
        LoginListener flow = new LoginListener() {
            @Override
            public void startLogin(ConfirmationCallback refresh, SideloadErrorListener error) {
                log.add("startLogin");
                // Runs the refresh callback at once, so "confirmed" appearing in the log shows
                // that the refresh handed to startLogin leads to afterLogin.
                refresh.onConfirmed();
            }

            @Override
            public void onLoginCancelled() {
                log.add("cancelled");
            }
        };
        BookmarksSynchronizationService.SyncServiceControl sync = new BookmarksSynchronizationService.SyncServiceControl() {
            @Override
            public void start() {
                log.add("sync");
            }

            @Override
            public void stop() {
            }
        };
        CrashReporter reporter = new CrashReporter() {
            @Override
            public void log(Object obj) {
            }

            @Override
            public void logWarning(Object obj) {
            }

            // Only logError writes to the log, so reported errors are the only reporter output the
            // tests can see.
            @Override
            public void logError(Object obj) {
                log.add(obj);
            }
        };
        return new LoginPresenter(host, session, flow, sync, reporter, new FeaturesConfiguration());
    }

    @Test
    public void aCodeFromTheLoginScreenLogsInThenRestartsSyncAndTheWaitingAction() {
        LoginPresenter presenter = presenter();
        // 7 is the login container id, which comes back in the log as "container 7" when the login
        // is shown.
        presenter.init(afterLogin, null, 7);

        // The code arrives through onFailure; RecordingLoginView answers loginWithCode with
        // success before returning, so the whole chain has run when this call returns.
        presenter.onFailure("code-42");

        assertEquals("[loginWithCode code-42]", session.calls.toString());
        assertEquals("[sync, startLogin, confirmed]", log.toString());
    }

    @Test
    public void errorCodesAreMappedForDisplayAndAnExpiredSessionShowsTheLoginAgain() {
        LoginPresenter presenter = presenter();
        // Before init, onError must throw IllegalStateException; reaching fail means it returned
        // normally.
        try {
            presenter.onError("OVP_00200", null);
            fail("errors before init have nowhere to go");
        } catch (IllegalStateException expected) {
        }
        presenter.init(afterLogin, null, 7);
        presenter.mapper = new OvpIdMapper();

        presenter.onError("OVP_00200", null);
        LoginRequest request = new LoginRequest(ProductType.Ott);
        presenter.onError("8001", request);
        presenter.onError("OVP_00003", null);
        // defaultResult is one static object whose label each fallback error overwrites, so its
        // label for OVP_00003 must be checked here, before OVP_12345 sets it to "OVP_12345".
        assertEquals("1991800OVP_00003", LoginPresenter.defaultResult.label);
        presenter.onError("OVP_12345", null);

        // Of the four errors, only one clears the session.
        assertEquals("[clearSession]", session.calls.toString());
        assertEquals("container 7", log.get(0));
        assertSame(request, log.get(1));
        assertEquals("19918001OVP_00002", request.label);
        assertSame(LoginPresenter.defaultResult, log.get(2));
        assertEquals("OVP_12345", LoginPresenter.defaultResult.label);
        // The entries are in call order: the login container, then the request passed with 8001
        // (its label rewritten by the mapper), then defaultResult at index 2, and one more entry
        // after it.
        assertEquals(4, log.size());
    }
}
