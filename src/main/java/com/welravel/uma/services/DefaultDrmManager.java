/*
 * Ties the player framework's DrmManager to the app's bootstrap and playback lifecycle. initialise
 * hands the DRM the activation data and a requester, attaches this object as listener and waits
 * briefly for the DRM to report that it started; release and the playback callbacks undo or resume
 * that. DRM status callbacks update the started flag, which setStarted forwards to registered
 * players only when it changes. onReady also passes the device id to SPS and forwards to any
 * SideloadActivationHandler. Two requesters exist: the holder's OttActivationDataProvider and the
 * box requester taken from the holder at construction.
 */
package com.welravel.uma.services;

import com.welravel.activation.OttActivationDataProvider;
import com.welravel.bootstrap.retry.RetryDelays;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.playback.PlayerHolder;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionListener;
import com.sky.playerframework.player.coreplayer.drm.DrmFactory;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the device DRM for the app: the bootstrap brings it up, players registered here hear when
 * the device is activated or not, and SPS hears of each activation. Without a box the device is
 * activated with the licence credentials that sign-in and playback hand to the holder's
 * {@link OttActivationDataProvider}; once a box is ready to stream it is activated again with the
 * box's token (initial activation, deactivation, final activation).
 */
public final class DefaultDrmManager implements Drm, PlaybackListener, DrmListener, DrmStatusListener {

    private final TaskExecutor executor;
    private final PlayerHolder playerHolder;
    private final DrmFactory drmFactory;
    private final ActivationData activationData;
    private final DrmManager drmManager;
    private final UmaSpsLibrary spsLibrary;
    /**
     * The player module's finder: the connected box's activation data.
     */
    private final ActivationRequester boxRequester;
    /**
     * Copy-on-write lets players be added or removed while setStarted or onStatusError iterates,
     * without a ConcurrentModificationException.
     */
    private final List<DrmStatusListener> players = new CopyOnWriteArrayList<>();
    /**
     * Set while a box activation sequence runs; it clears this itself once the final activation
     * is ready.
     */
    SideloadActivationHandler activationHandler;
    private volatile boolean initialised;
    private volatile boolean failed;
    private volatile boolean started;
    /**
     * Counted down when the DRM reports that it started.
     */
    private volatile CountDownLatch startSignal = new CountDownLatch(0);

    public DefaultDrmManager(final TaskExecutor executor, final PlayerHolder playerHolder, final DrmFactory drmFactory,
                             final ActivationData activationData, final DrmManager drmManager, final UmaSpsLibrary spsLibrary) {
        this.executor = executor;
        this.playerHolder = playerHolder;
        this.drmFactory = drmFactory;
        this.activationData = activationData;
        this.drmManager = drmManager;
        this.spsLibrary = spsLibrary;
        // The holder's original player is kept as the box requester before the holder is given a
        // new OttActivationDataProvider; swapping these two lines would lose it.
        this.boxRequester = playerHolder.player;
        playerHolder.player = new OttActivationDataProvider();
    }

    @Override
    public boolean isInitialised() {
        return initialised;
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    /**
     * Hands the activation data and token finder to the DRM and listens to it; a DRM that throws
     * counts as failed.
     */
    @Override
    public boolean initialise() {
        try {
            // A fresh one-count latch is made before the listener is set, so an onStarted from
            // this initialisation counts down the latch that is waited on below. An onStarted
            // before any initialise hits the zero-count latch and does nothing.
            startSignal = new CountDownLatch(1);
            drmManager.setActivationData(activationData);
            // Removing both requesters first means the DRM ends up holding only the holder's
            // provider, whichever requester a box activation had set.
            detachListener();
            drmManager.setActivationRequester(playerHolder.player);
            drmManager.setStatusListener(this);
            attachListener();
            initialised = true;
            failed = false;
        } catch (RuntimeException e) {
            failed = true;
            initialised = false;
        }
        // The DRM reports its start on the main thread, and the steps after this one read its
        // device id: wait for it, for as long as a short retry delay.
        if (initialised && !started) {
            try {
                // A timeout is not an error: initialise still returns true, and later steps run
                // without the start report.
                startSignal.await(RetryDelays.shortDelays[0], TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; initialise still returns its result.
                Thread.currentThread().interrupt();
            }
        }
        return initialised;
    }

    @Override
    public void release() {
        drmManager.release();
        // initialise sets it again, and the DRM takes one at a time.
        detachListener();
        initialised = false;
        // Players hear onStopped here if the DRM had started.
        setStarted(false);
    }

    @Override
    public boolean restart() {
        release();
        return initialise();
    }

    void attachListener() {
        drmManager.setListener(this);
    }

    /**
     * Removing the requester (the holder's, or the box's once a box activation has set it) ends
     * the activation request and the listener with it; the DRM's state stays.
     */
    void detachListener() {
        drmManager.removeActivationRequester(playerHolder.player);
        drmManager.removeActivationRequester(boxRequester);
    }

    @Override
    public void startPlayback() {
        // Runs on the executor because initialise blocks on the start latch.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialised) {
                    initialise();
                }
            }
        });
    }

    @Override
    public void stopPlayback() {
        // Clearing the handler first means any later onReady, onError or onClosed goes to the
        // players only, not to a box activation.
        activationHandler = null;
        release();
    }

    @Override
    public void pausePlayback() {
        // Only the started flag changes; the DRM and its listener are left in place.
        setStarted(false);
    }

    /**
     * The requester has new credentials: activation is asked for again.
     */
    @Override
    public void resumePlayback() {
        if (initialised) {
            attachListener();
        } else {
            // A manager that is not initialised is brought up on the executor instead.
            startPlayback();
        }
    }

    @Override
    public String getSessionId() {
        return drmFactory.getSession().getSessionId();
    }

    /**
     * Deactivates the device; the DRM reports onClosed once it has.
     */
    @Override
    public void resetPlayback() {
        drmManager.init();
        setStarted(false);
    }

    @Override
    public void releaseResources() {
        // Unlike release, this keeps initialised and the requesters, so a later resumePlayback
        // only re-attaches the listener.
        activationHandler = null;
        drmManager.release();
        setStarted(false);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isActive() {
        // Active means initialised, not started: it is true from initialise until release, even
        // when the device is not activated.
        return initialised;
    }

    /**
     * The player hears the current state at once, then every change.
     */
    @Override
    public void onPlayerAdded(final DrmStatusListener player) {
        players.add(player);
        // A player added late therefore never has to wait for a change to learn the state.
        if (started) {
            player.onStarted();
        } else {
            player.onStopped();
        }
    }

    @Override
    public void onPlayerRemoved(final DrmStatusListener player) {
        players.remove(player);
    }

    /**
     * Losing the box ends a box activation that has not finished.
     */
    @Subscribe
    @Override
    public void onDiscoveryEvent(final DiscoveryEvent discoveryEvent) {
        // Only an inactive discovery event clears the handler; an active one changes nothing.
        if (!discoveryEvent.isActive()) {
            activationHandler = null;
        }
    }

    @Override
    public void onEthanBoxReady(final EthanBox ethanBox) {
        final SideloadActivationHandler handler = new SideloadActivationHandler(this, drmManager, boxRequester);
        // The handler starts out waiting for the initial activation and is set before the listener
        // is attached, so the DRM's first callbacks reach it.
        handler.state = SideloadActivationHandler.ActivationState.WAITING_FOR_INITIAL_ACTIVATION;
        activationHandler = handler;
        detachListener();
        // A device that no activation has made ready yet has its initial activation from the box.
        drmManager.setActivationRequester(drmManager.isReady() ? playerHolder.player : boxRequester);
        attachListener();
        // What the box streams (its recordings, to watch or download) plays through a secure
        // session with the box, which the DRM opens at the box's address and port; the players hear
        // how it went through their own requests.
        final SecureSession boxSession = drmFactory.getSession();
        boxSession.setDomain(ethanBox.host);
        boxSession.setMaxRetries(ethanBox.port);
        drmManager.release();
        drmManager.setSecureSession(boxSession);
        drmManager.setSecureSessionListener(new SecureSessionListener() {
            @Override
            public void onError(final SecureSessionError error) {
            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onClosed() {
            }
        });
    }

    @Override
    public void onReady() {
        failed = false;
        // SPS takes the activated DRM's device id (and replays what waited for it) as its
        // initialisation does, once that has run; before that, the initialisation does.
        if (!started && spsLibrary.spsLibrary != null) {
            // Reached only while started is false and the SPS library instance is not null, so an
            // onReady that arrives already started leaves SPS alone.
            final String deviceId = spsLibrary.getDeviceId();
            spsLibrary.setDeviceId(deviceId);
            spsLibrary.setClientReady(spsLibrary.spsLibrary.getDeviceId(), deviceId);
        }
        // Players hear onStarted before the activation handler sees onReady.
        setStarted(true);
        // The handler is read into a local, so a concurrent clear between the check and the call
        // cannot cause a null dereference.
        final SideloadActivationHandler handler = activationHandler;
        if (handler != null) {
            handler.onReady();
        }
    }

    @Override
    public void onError(final DrmError error, final int nativeError) {
        final SideloadActivationHandler handler = activationHandler;
        if (handler != null) {
            handler.onError(error, nativeError);
        }
        // The activation handler hears the error before the players do.
        onStatusError(error, nativeError);
    }

    @Override
    public void onClosed() {
        setStarted(false);
        final SideloadActivationHandler handler = activationHandler;
        if (handler != null) {
            handler.onClosed();
        }
    }

    @Override
    public void onStarted() {
        // Initialised: the device id can be read; the device is not activated yet.
        startSignal.countDown();
    }

    @Override
    public void onStopped() {
        setStarted(false);
    }

    @Override
    public void onStatusError(final DrmError error, final int code) {
        for (DrmStatusListener player : players) {
            player.onStatusError(error, code);
        }
    }

    private void setStarted(final boolean nowStarted) {
        // Example: setStarted(false) while already stopped notifies nobody, and setStarted(true)
        // from stopped calls onStarted once on every player.
        final boolean changed = started != nowStarted;
        started = nowStarted;
        if (changed) {
            for (DrmStatusListener player : players) {
                if (nowStarted) {
                    player.onStarted();
                } else {
                    player.onStopped();
                }
            }
        }
    }
}
