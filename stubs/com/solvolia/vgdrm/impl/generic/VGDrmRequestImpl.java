/*
 * Stand-in for com.solvolia.vgdrm.impl.generic.VGDrmRequestImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. Each request gets
 * its own record id.
 */
package com.solvolia.vgdrm.impl.generic;

import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;

public abstract class VGDrmRequestImpl {
    private static long lastRecordId;

    protected final long recordId;
    protected final VGDrmSourceType sourceType;

    protected VGDrmRequestImpl(VGDrmSourceType sourceType) {
        synchronized (VGDrmRequestImpl.class) {
            this.recordId = ++lastRecordId;
        }
        this.sourceType = sourceType;
    }

    public void setProtectionType(VGDrmProtectionType protectionType) {
    }
}
