/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). The controller: starting the agent reports
 * success at once; device activation registers the device on this machine (kept in the agent's
 * preferences) and reports the result to the activation listener.
 */
package com.solvolia.vgdrm.standin;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;

import com.solvolia.vgdrm.api.base.VGDrmActivationException;
import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.base.VGDrmOnActivationListener;
import com.solvolia.vgdrm.api.base.VGDrmOnInitializationListener;
import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;

import java.util.HashMap;
import java.util.UUID;

final class StandInController implements VGDrmController {
    private static final String PREFERENCES = "VGdrmPrefs";
    private static final String KEY_ACTIVATED = "standInDeviceActivated";
    private static final String KEY_DEVICE_ID = "standInDeviceId";

    private final StandInDrmAgent agent;
    private VGDrmOnActivationListener activationListener;
    private VGDrmOnInitializationListener initializationListener;

    StandInController(StandInDrmAgent agent) {
        this.agent = agent;
    }

    @Override
    public void setConfiguration(Context context, HashMap<String, String> keyValueMap) {
        agent.attach(context, keyValueMap.get("SDK_CONTENT_DOWNLOAD_PATH"));
    }

    @Override
    public void initDrm(Context context) {
        agent.attach(context, null);
        agent.onMainThread(new Runnable() {
            @Override
            public void run() {
                reportStarted();
            }
        });
    }

    /** One of the two channels hears of the start: the listener if one is set, else a broadcast. */
    private void reportStarted() {
        VGDrmOnInitializationListener listener = initializationListener;
        if (listener != null) {
            listener.onInitializationResult(0);
            initializationListener = null;
        } else {
            Intent extras = new Intent();
            extras.putExtra("serviceInitStatus", 0);
            extras.putExtra("serviceInitExtendedStatus", 0);
            agent.broadcast("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SERVICE_BINDING", extras);
        }
    }

    @Override
    public boolean bindVGDrmService(Context context, ServiceConnection serviceConnection) {
        initDrm(context);
        return true;
    }

    @Override
    public void unbindVGDrmService(Context context, ServiceConnection serviceConnection) {
    }

    @Override
    public void shutDownDrm(Context context) {
        activationListener = null;
    }

    @Override
    public boolean isDeviceActivated() {
        return preferences() != null && preferences().getBoolean(KEY_ACTIVATED, false);
    }

    @Override
    public void activateDevice(int domainId, String deviceName, String deviceModel, VGDrmActivationReason activationReason,
                               String activationCode, VGDrmActivationType activationType) throws VGDrmActivationException {
        final VGDrmOnActivationListener listener = activationListener;
        if (listener == null) {
            throw new VGDrmActivationException(-3, "No activation listener registered.");
        }
        preferences().edit().putBoolean(KEY_ACTIVATED, true).apply();
        agent.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (activationListener == listener) {
                    activationListener = null;
                }
                listener.onActivationResult(0, 0);
            }
        });
    }

    @Override
    public void deactivateDevice() {
        if (preferences() != null) {
            preferences().edit().putBoolean(KEY_ACTIVATED, false).apply();
        }
    }

    @Override
    public String getDrmClientID() {
        return getUniqueDeviceIdentifier();
    }

    @Override
    public String getDrmVersion() {
        return "stand-in";
    }

    @Override
    public VGDrmSoftwareUpgradeStatus getSoftwareUpgradeRequiredStatus() {
        return VGDrmSoftwareUpgradeStatus.VGDRM_SW_UPGRADE_UP_TO_DATE;
    }

    /** A random identifier made once per installation. */
    @Override
    public synchronized String getUniqueDeviceIdentifier() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return "";
        }
        String id = preferences.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    @Override
    public void setOnActivationListener(VGDrmOnActivationListener listener) {
        activationListener = listener;
    }

    @Override
    public void setOnInitializationListener(VGDrmOnInitializationListener listener) {
        initializationListener = listener;
    }

    @Override
    public String getDeviceID() {
        return getUniqueDeviceIdentifier();
    }

    @Override
    public String getHomeDomainId() {
        return "";
    }

    @Override
    public boolean isConnectionRequired() {
        return false;
    }

    @Override
    public void refreshViewingRights() {
    }

    @Override
    public byte[] getHouseholdRef() {
        throw new VGDrmRuntimeException(-32505340, "No household reference without the device's agent");
    }

    @Override
    public byte[] getCiscoCertificate() {
        throw new VGDrmRuntimeException(-32505340, "No certificate without the device's agent");
    }

    private SharedPreferences preferences() {
        Context context = agent.context();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
