/*
 * Drives DefaultDrmManager with a fake DrmManager that records calls, and an executor that runs
 * each task on the calling thread, so every step finishes inside the test. Before any box, adding
 * a player and reporting started lets the player hear only "stopped". Once a box is ready, the
 * manager becomes the DRM listener. A ready, closed, ready sequence is then expected to set the
 * requester, release, init and set the requester again, while the player hears started and stopped
 * in turn.
 */
package com.welravel.uma.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.playback.PlayerHolder;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DrmCallback;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionListener;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Once a box is ready the DRM is activated, deactivated and activated again with the box's
 * token finder, its secure session released for the box's; players hear when the device is activated
 * and deactivated.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultDrmManagerTest {

    /** Records what the manager asks of the device DRM. */
    private static final class RecordingDrm implements DrmManager {
        /**
         * Call names in order; init is recorded as "deactivate".
         */
        final List<String> calls = new ArrayList<>();
        DrmListener listener;

        /**
         * Kept so the test can play the DRM's callbacks straight into whatever was registered.
         */
        @Override public void setListener(DrmListener drmListener) { listener = drmListener; }
        @Override public void setActivationRequester(ActivationRequester requester) { calls.add("requester"); }
        @Override public void setActivationData(ActivationData activationData) { calls.add("data"); }
        @Override public void setStatusListener(DrmStatusListener drmStatusListener) { }
        @Override public void setSecureSessionListener(SecureSessionListener secureSessionListener) { }
        @Override public void setSecureSession(SecureSession secureSession) { }
        @Override public void init() { calls.add("deactivate"); }
        @Override public void release() { calls.add("release"); }
        @Override public String getVersion() { return "1"; }
        /**
         * Always false, whatever has been called.
         */
        @Override public boolean isActivated() { return false; }
        @Override public boolean isReady() { return false; }
        @Override public void refresh() { calls.add("refresh"); }
        @Override public void removeActivationRequester(ActivationRequester activationRequester) { }
        @Override public void removeStatusListener(DrmStatusListener drmStatusListener) { }
    }

    @Test
    public void boxActivationRunsThroughAllThreeSteps() {
        RecordingDrm drm = new RecordingDrm();
        TaskExecutor now = new TaskExecutor() {
            // submit never runs its task and returns null; only execute runs code, and does so
            // inline.
            @Override public Future<?> submit(Callable task) { return null; }
            @Override public void execute(Runnable runnable) { runnable.run(); }
        };
        ActivationRequester finder = new ActivationRequester() {
            // Answers true without ever calling the callback.
            @Override public boolean requestActivationData(DrmCallback callback) { return true; }
        };
        // Every argument of UmaSpsLibrary is null; the test relies on none of them being used on
        // these paths.
        DefaultDrmManager manager = new DefaultDrmManager(now, new PlayerHolder(finder), new DrmFactory(),
                new ActivationData(), drm, new UmaSpsLibrary(null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null));
        final List<String> heard = new ArrayList<>();
        DrmStatusListener player = new DrmStatusListener() {
            @Override public void onStarted() { heard.add("started"); }
            @Override public void onStopped() { heard.add("stopped"); }
            @Override public void onStatusError(DrmError error, int code) { heard.add("error"); }
        };

        manager.startPlayback();
        manager.onPlayerAdded(player);
        manager.onStarted();
        // Before any box is ready, onStarted gives the player only "stopped".
        assertEquals(java.util.Arrays.asList("stopped"), heard);

        // Drops the calls made during setup, so only the box-driven calls are compared.
        drm.calls.clear();
        // The box is built with a null client factory.
        manager.onEthanBoxReady(new EthanBox("127.0.0.1", "0019FB000001", 9000, null, null));
        // Readiness registers the manager itself as the DRM listener.
        assertSame(manager, drm.listener);
        drm.listener.onReady();
        drm.listener.onClosed();
        drm.listener.onReady();
        assertEquals(java.util.Arrays.asList("requester", "release", "deactivate", "requester"), drm.calls);
        // After the sequence, no activation handler is kept.
        assertNull(manager.activationHandler);
        // The two calls before the box plus one started for each ready and one stopped for the
        // close.
        assertEquals(java.util.Arrays.asList("stopped", "started", "stopped", "started"), heard);
    }
}
