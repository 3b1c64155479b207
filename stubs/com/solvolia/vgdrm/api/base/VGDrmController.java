/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmController of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The agent's entry point: start, configuration and device activation.
 */
package com.solvolia.vgdrm.api.base;

import android.content.Context;
import android.content.ServiceConnection;

import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;

import java.util.HashMap;

public interface VGDrmController {
    void setConfiguration(Context context, HashMap<String, String> keyValueMap) throws VGDrmBaseException;

    void initDrm(Context context) throws VGDrmInitializationException, SecurityException;

    void shutDownDrm(Context context);

    boolean isDeviceActivated();

    void activateDevice(int domainId, String deviceName, String deviceModel, VGDrmActivationReason activationReason,
                        String activationCode, VGDrmActivationType activationType) throws VGDrmActivationException;

    void deactivateDevice() throws VGDrmBaseException;

    String getDrmClientID();

    String getDrmVersion();

    VGDrmSoftwareUpgradeStatus getSoftwareUpgradeRequiredStatus();

    String getUniqueDeviceIdentifier();

    void setOnActivationListener(VGDrmOnActivationListener listener);

    void setOnInitializationListener(VGDrmOnInitializationListener listener);

    boolean bindVGDrmService(Context context, ServiceConnection serviceConnection) throws SecurityException;

    void unbindVGDrmService(Context context, ServiceConnection serviceConnection);

    String getDeviceID();

    String getHomeDomainId();

    boolean isConnectionRequired();

    void refreshViewingRights();

    byte[] getHouseholdRef() throws VGDrmRuntimeException;

    byte[] getCiscoCertificate() throws VGDrmRuntimeException;

    enum VGDrmActivationReason {
        VGDRM_ACTIVATION_REASON_NEW_DEVICE(0), VGDRM_ACTIVATION_REASON_REACTIVATION(1);

        private final int value;

        VGDrmActivationReason(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    enum VGDrmActivationType {
        VGDRM_ACTIVATION_TYPE_NORMAL(0), VGDRM_ACTIVATION_TYPE_SILENT(1);

        private final int value;

        VGDrmActivationType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    enum VGDrmSoftwareUpgradeStatus {
        VGDRM_SW_UPGRADE_UP_TO_DATE(0), VGDRM_SW_UPGRADE_OPTIONAL_UPDATE(1), VGDRM_SW_UPGRADE_MANDATORY_UPDATE(2);

        private final int value;

        VGDrmSoftwareUpgradeStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }
}
