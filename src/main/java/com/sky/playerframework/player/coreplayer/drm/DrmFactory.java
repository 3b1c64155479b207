/*
 * Hands out the DRM entry points. getManager creates one DrmInterfaceImpl on its first call, keeps
 * it in that class's static instance field and returns it on every later call. getDeviceInfo and
 * getSession return a new object on each call.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.Context;

import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DrmContext;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;

public final class DrmFactory implements DrmContext {
    public static DrmManager getManager(Context context) {
        if (DrmInterfaceImpl.instance == null) {
            DrmInterfaceImpl.instance = new DrmInterfaceImpl(context);
        }
        return DrmInterfaceImpl.instance;
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        // DrmWrapper.onDeviceInfo casts the DeviceInfo it receives to ActivationRequestData, so
        // device info passed to the wrapper has to come from here.
        return new ActivationRequestData();
    }

    @Override
    public final SecureSession getSession() {
        return new DrmSecureSessionDetails();
    }
}
