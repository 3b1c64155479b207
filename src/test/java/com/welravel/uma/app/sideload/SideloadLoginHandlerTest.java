/*
 * Checks how SideloadLoginHandler handles a session result: a success or error "1018" runs the
 * confirm callback, and any other error goes to the error callback with its code as the message.
 * Each startLogin call registers a new ResultCallback on the session, and these are collected in
 * order so each can be completed separately.
 */
package com.welravel.uma.app.sideload;

import static org.junit.Assert.assertEquals;

import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.SimpleError;
import com.welravel.uma.app.login.RecordingLoginView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideloadLoginHandlerTest {

    @Test
    public void signInOrError1018ConfirmsTheSideloadOtherErrorsAreReported() {
        final List<ResultCallback<Object>> callbacks = new ArrayList<>();
        RecordingLoginView session = new RecordingLoginView() {
            @Override
            public void addCallback(ResultCallback<Object> callback) {
                callbacks.add(callback);
            }
        };
        final List<String> log = new ArrayList<>();
        SideloadLoginHandler handler = new SideloadLoginHandler(session);
        for (int i = 0; i < 3; i++) {
            handler.startLogin(() -> log.add("confirmed"), (message, request) -> log.add("error " + message));
        }

        // The three callbacks get a null success, error 1018 and error OVP_00200, in that order,
        // so the log entries come out in that same order.
        callbacks.get(0).onResult(null);
        callbacks.get(1).onError(new SimpleError("1018"));
        callbacks.get(2).onError(new SimpleError("OVP_00200"));
        assertEquals(Arrays.asList("confirmed", "confirmed", "error OVP_00200"), log);
    }
}
