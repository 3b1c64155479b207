/*
 * Wraps the JSON list of app states and looks entries up by a known app id enum; isAppVisible
 * builds on getAppState.
 */
package com.welravel.uma.ethan.api.apps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsList {

    public enum KnownAppsIds {

        SkyPhotos("com.welravel.photos");

        private String mAppId;

        KnownAppsIds(String appId) {
            this.mAppId = appId;
        }

        public final String getAppId() {
            return mAppId;
        }
    }

    @SerializedName("apps")
    private List<AppState> mApps;


    /**
     * Returns the first entry whose appId equals the enum's id, or null when the list is absent or
     * nothing matches.
     */
    public AppState getAppState(KnownAppsIds knownAppId) {
        if (mApps != null) {
            for (AppState app : mApps) {
                if (app.appId != null && app.appId.equals(knownAppId.getAppId())) {
                    return app;
                }
            }
        }

        return null;
    }

    public boolean isAppVisible(KnownAppsIds knownAppId) {
        AppState appState = getAppState(knownAppId);
        return appState != null && appState.getStatus() == AppState.Status.VISIBLE;
    }
}
