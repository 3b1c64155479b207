/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). It makes the agent'"'"'s objects, keeps its context and sends its broadcasts on the
 * main thread, as the agent does, after work that it runs on its own thread.
 */
package com.solvolia.vgdrm.standin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloader;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloader;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;
import com.solvolia.vgdrm.api.security.VGDrmOutputProtection;
import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnection;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.security.VGDrmOutputProtectionImpl;
import com.solvolia.vgdrm.impl.security.VGDrmSecureHttpConnectionImpl;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInDrmAgent extends VGDrmFactory {
    static final String ACTION = "com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION";
    /** No licence is granted for the content (none asked for, or no DRM token to ask with). */
    static final int STATUS_USER_NOT_ENTITLED = -41942917;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "VGDrm-stand-in");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final StandInController controller = new StandInController(this);
    private final StandInCatalog catalog = new StandInCatalog();
    private final StandInDownloader ottDownloader = new StandInDownloader(this, catalog, true);
    private final StandInDownloader homeNetworkDownloader = new StandInDownloader(this, catalog, false);
    private Context context;
    private String downloadPath;

    synchronized void attach(Context context, String downloadPath) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        if (downloadPath != null) {
            this.downloadPath = downloadPath;
        }
    }

    synchronized Context context() {
        return context;
    }

    synchronized File downloadDirectory() {
        return downloadPath != null ? new File(downloadPath) : new File(context.getFilesDir(), "dvodfolder");
    }

    void runInBackground(Runnable work) {
        worker.execute(work);
    }

    /** Sends the agent's notification in the given category, on the main thread. */
    void broadcast(final String category, final Intent extras) {
        final Context target = context();
        if (target == null) {
            return;
        }
        final Intent intent = new Intent(ACTION);
        intent.addCategory(category);
        intent.putExtras(extras);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(target).sendBroadcast(intent);
            }
        });
    }

    void onMainThread(Runnable work) {
        mainHandler.post(work);
    }

    @Override
    public VGDrmController getVGDrmController() {
        return controller;
    }

    @Override
    public VGDrmOTTDownloader getVGDrmOTTDownloader() {
        return ottDownloader;
    }

    @Override
    public VGDrmHomeNetworkDownloader getVGDrmHomeNetworkDownloader() {
        return homeNetworkDownloader;
    }

    @Override
    public VGDrmLocalCatalog getVGDrmLocalCatalog() {
        return catalog;
    }

    @Override
    public VGDrmFileViewingSession createVGDrmFileViewingSession() {
        return new StandInViewingSession(this, VGDrmSourceType.VGDRM_SOURCE_TYPE_LOCAL);
    }

    @Override
    public VGDrmSecureSession createVGDrmSecureSession() {
        return new StandInSecureSession(this);
    }

    @Override
    public VGDrmOTTStreamViewingSession createVGDrmOTTStreamViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type) {
        return new StandInViewingSession(this, VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS);
    }

    @Override
    public VGDrmHomeNetworkStreamViewingSession createVGDrmHomeNetworkViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type) {
        return new StandInViewingSession(this, VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA);
    }

    @Override
    public VGDrmSecureHttpConnection createVGDrmSecureHttpConnection() {
        return new VGDrmSecureHttpConnectionImpl();
    }

    @Override
    public VGDrmOutputProtection getVGDrmOutputProtection() {
        return VGDrmOutputProtectionImpl.getInstance();
    }

    @Override
    public VGDrmOTTDownloadRequest createVGDrmOTTDownloadRequest() {
        return new StandInDownloadRequest(VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS);
    }

    @Override
    public VGDrmHomeNetworkDownloadRequest createVGDrmHomeNetworkDownloadRequest() {
        return new StandInDownloadRequest(VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA);
    }

    @Override
    public VGDrmContentInfoSession createVGDrmContentInfoSession() {
        return new StandInContentInfoSession(this);
    }

    @Override
    public VGDrmContentInfoRequest createVGDrmContentInfoRequest() {
        return new StandInContentInfoRequest();
    }
}
