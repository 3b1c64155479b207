// Stand-in for the comScore 3.x Android library (the registry serves only 6.x, which lacks this API):
// the application-level measurement, which keeps its settings, labels and hidden events
// instead of sending them.
package com.comscore.analytics;

import android.content.Context;

import com.comscore.utils.TransmissionMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class comScore {
    static Context appContext;
    static String appName;
    static String publisherSecret;
    static String customerC2;
    static boolean keepAliveEnabled;
    static TransmissionMode offlineTransmission = TransmissionMode.DEFAULT;
    static TransmissionMode liveTransmission = TransmissionMode.DEFAULT;
    static boolean started;
    static final Map<String, String> labels = new HashMap<>();
    /** Each hidden event with the persistent labels it would carry. */
    public static final List<Map<String, String>> hiddenEvents = new ArrayList<>();
    /** Each view event with the persistent labels it would carry. */
    public static final List<Map<String, String>> viewEvents = new ArrayList<>();

    private comScore() {
    }

    public static synchronized void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized void setAppName(String name) {
        appName = name;
    }

    public static synchronized void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    public static synchronized void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    public static synchronized void setKeepAliveEnabled(boolean enabled) {
        keepAliveEnabled = enabled;
    }

    public static synchronized void allowOfflineTransmission(TransmissionMode mode) {
        offlineTransmission = mode;
    }

    public static synchronized void allowLiveTransmission(TransmissionMode mode) {
        liveTransmission = mode;
    }

    public static synchronized void start() {
        started = true;
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    /** A null value removes the label. */
    public static synchronized void setLabel(String name, String value) {
        if (value == null) {
            labels.remove(name);
        } else {
            labels.put(name, value);
        }
    }

    public static synchronized void hidden(HashMap<String, String> eventLabels) {
        hiddenEvents.add(withLabels(eventLabels));
    }

    public static synchronized void view(HashMap<String, String> eventLabels) {
        viewEvents.add(withLabels(eventLabels));
    }

    private static Map<String, String> withLabels(Map<String, String> eventLabels) {
        Map<String, String> event = new HashMap<>(labels);
        if (eventLabels != null) {
            event.putAll(eventLabels);
        }
        return event;
    }
}
