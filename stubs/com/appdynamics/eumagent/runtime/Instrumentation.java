// Stand-in for the AppDynamics mobile agent's entry point (not served by any registry): keeps
// the app key, user data, metrics and breadcrumbs that the agent would report.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

import com.appdynamics.eumagent.runtime.collect.BoundedHistory;
import com.appdynamics.eumagent.runtime.collect.MultiValueMap;

import java.util.HashMap;
import java.util.Map;

public final class Instrumentation {
    static String appKey;
    static Context context;
    static final Map<String, String> userData = new HashMap<>();
    static final MultiValueMap metrics = new MultiValueMap();
    static final BoundedHistory breadcrumbs = new BoundedHistory();

    private Instrumentation() {
    }

    /**
     * This stub only stores the key and the application context, while the agent's start also
     * begins collecting and reporting data.
     */
    public static synchronized void start(String appKey, Context context) {
        Instrumentation.appKey = appKey;
        Instrumentation.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized void setUserData(String key, String value) {
        if (value == null) {
            userData.remove(key);
        } else {
            userData.put(key, value);
        }
    }

    public static void reportMetric(String name, long value) {
        metrics.put(name, value);
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        breadcrumbs.add(breadcrumb);
    }
}
