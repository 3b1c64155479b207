/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmViewingSessionImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. A session is created in
 * state 1 (set-up), started in state 2 and stopped in state 3; without a native session its
 * handle is 0.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.media.VGDrmViewingSession;

public abstract class VGDrmViewingSessionImpl implements VGDrmViewingSession {
    protected int state;
    protected long viewingSessionHandle;

    protected void createViewingSession(int sessionType, int sourceType) {
        viewingSessionHandle = 0L;
        state = 1;
    }

    public long getHandle() {
        return viewingSessionHandle;
    }

    protected void throwIllegalStateException(String message) {
        throw new VGDrmIllegalStateException(-32505339, message);
    }

    @Override
    public void setProtectionType(VGDrmProtectionType protectionType) {
        if (state != 1) {
            throwIllegalStateException("setProtectionType called in bad state");
        }
    }

    @Override
    public void startAsync() {
        if (state != 1) {
            throwIllegalStateException("startAsync called in bad state");
        }
        state = 2;
    }

    @Override
    public void stop() {
        if (state != 2) {
            throwIllegalStateException("stop called in bad state");
        }
        stopWithoutRemovingSession();
        VGDrmViewingSessionManager manager = VGDrmViewingSessionManager.getInstance(false);
        if (manager != null) {
            manager.removeViewingSessionFromList(this);
        }
    }

    void stopWithoutRemovingSession() {
        state = 3;
    }

    @Override
    public abstract VGDrmViewingSession clone();

    @Override
    public String getLocalURL() {
        throwIllegalStateException("No local URL without a native session");
        return null;
    }
}
