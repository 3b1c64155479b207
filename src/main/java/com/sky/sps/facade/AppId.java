/*
 * Application identifiers, each constant holding a fixed string that getAppId returns. STAGE holds
 * the string "test".
 */
package com.sky.sps.facade;

public enum AppId {
    GO("APP_ID_PLACEHOLDER_1"), SKYPLUS("APP_ID_PLACEHOLDER_2"),
    SKYQ("APP_ID_PLACEHOLDER_3"), MOVIES("APP_ID_PLACEHOLDER_4"), SPORTS("APP_ID_PLACEHOLDER_5"),
    SKYKIDS("APP_ID_PLACEHOLDER_6"), NOWTV("APP_ID_PLACEHOLDER_7"),
    STAGE("test");

    private String appId;

    AppId(String id) {
        appId = id;
    }

    /**
     * Returns the string from the constant's declaration unchanged.
     */
    public final String getAppId() {
        return appId;
    }
}
