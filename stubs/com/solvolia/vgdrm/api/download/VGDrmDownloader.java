/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmDownloader of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A download queue.
 */
package com.solvolia.vgdrm.api.download;

import com.solvolia.vgdrm.api.generic.VGDrmAssetList;

public interface VGDrmDownloader {
    VGDrmDownloadAsset addDownloadAssetRequest(VGDrmDownloadRequest request);

    int getTotalOfDownloadRequests();

    VGDrmAssetList createAssetList(int from, int count);

    enum VGDrmQueueState {
        VGDRM_QUEUE_STATE_ACTIVE(0), VGDRM_QUEUE_STATE_SUSPENDED(1);

        private final int value;

        VGDrmQueueState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static VGDrmQueueState getVGDrmQueueStateEnumByState(int value) {
            for (VGDrmQueueState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    enum VGDrmQueueSuspendReason {
        VGDRM_QUEUE_SUSPEND_REASON_NONE(0), VGDRM_QUEUE_SUSPEND_REASON_NO_NETWORK(1), VGDRM_QUEUE_SUSPEND_REASON_USER(2);

        private final int value;

        VGDrmQueueSuspendReason(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static VGDrmQueueSuspendReason getVGDrmQueueSuspendReasonEnumByReason(int value) {
            for (VGDrmQueueSuspendReason reason : values()) {
                if (reason.value == value) {
                    return reason;
                }
            }
            return null;
        }
    }
}
