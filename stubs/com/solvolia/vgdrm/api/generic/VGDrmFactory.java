/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmFactory of the VGDrm DRM agent, which is bound
 * to a device and not rebuilt. Where the device's agent library (libvgc) is present, the agent's
 * own native-backed factory is used; elsewhere the plain Java stand-in agent of
 * com.solvolia.vgdrm.standin, which reports the states and events that the player waits for.
 */
package com.solvolia.vgdrm.api.generic;

import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloader;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloader;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;
import com.solvolia.vgdrm.api.security.VGDrmOutputProtection;
import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnection;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.generic.VGDrmFactoryImpl;
import com.solvolia.vgdrm.standin.StandInDrmAgent;

public abstract class VGDrmFactory {
    private static VGDrmFactory instance;

    public static synchronized VGDrmFactory getInstance() {
        if (instance == null) {
            instance = agentLibraryPresent() ? new VGDrmFactoryImpl() : new StandInDrmAgent();
        }
        return instance;
    }

    private static boolean agentLibraryPresent() {
        try {
            System.loadLibrary("vgc");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    public abstract VGDrmController getVGDrmController();

    public abstract VGDrmOTTDownloader getVGDrmOTTDownloader();

    public abstract VGDrmHomeNetworkDownloader getVGDrmHomeNetworkDownloader();

    public abstract VGDrmLocalCatalog getVGDrmLocalCatalog();

    public abstract VGDrmFileViewingSession createVGDrmFileViewingSession();

    public abstract VGDrmSecureSession createVGDrmSecureSession();

    public abstract VGDrmOTTStreamViewingSession createVGDrmOTTStreamViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type);

    public abstract VGDrmHomeNetworkStreamViewingSession createVGDrmHomeNetworkViewingSession(VGDrmStreamViewingSession.VGDrmStreamViewingSessionType type);

    public abstract VGDrmSecureHttpConnection createVGDrmSecureHttpConnection();

    public abstract VGDrmOutputProtection getVGDrmOutputProtection();

    public abstract VGDrmOTTDownloadRequest createVGDrmOTTDownloadRequest();

    public abstract VGDrmHomeNetworkDownloadRequest createVGDrmHomeNetworkDownloadRequest();

    public abstract VGDrmContentInfoSession createVGDrmContentInfoSession();

    public abstract VGDrmContentInfoRequest createVGDrmContentInfoRequest();
}
