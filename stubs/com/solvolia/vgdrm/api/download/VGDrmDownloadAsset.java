/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmDownloadAsset of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * An asset that the agent downloads or has downloaded.
 */
package com.solvolia.vgdrm.api.download;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;

public interface VGDrmDownloadAsset extends VGDrmAsset {
    VGDrmDownloadState getDownloadState();

    long getAvailableMilliSec();

    long getAvailableKBytes();

    int getDownloadFailureReason();

    int getDownloadFailurePayload();

    void reviveLicense(VGDrmLicenseRevivalReason reason, String extraInfo) throws VGDrmLicenseRevivalException;

    enum VGDrmDownloadState {
        VGDRM_INITIALIZING(-1), VGDRM_DOWNLOADING(0), VGDRM_DOWNLOAD_COMPLETED(1), VGDRM_DOWNLOAD_FAILED(2),
        VGDRM_DOWNLOAD_PAUSED(3), VGDRM_DOWNLOAD_QUEUED(4), VGDRM_DOWNLOAD_BOOKING(5), VGDRM_DOWNLOAD_BOOKING_FAILED(6);

        private final int value;

        VGDrmDownloadState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /** The state with this value; QUEUED for a value that none has. */
        public static VGDrmDownloadState getState(int value) {
            for (VGDrmDownloadState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return VGDRM_DOWNLOAD_QUEUED;
        }
    }

    enum VGDrmLicenseRevivalReason {
        VGDRM_LICENSE_REVIVAL_REASON_EXPIRED(0), VGDRM_LICENSE_REVIVAL_REASON_RENEW(1);

        private final int value;

        VGDrmLicenseRevivalReason(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
