/*
 * Client types as platform and type string pairs. Both constants share the platform "ANDROID" and
 * differ only in type, TABLET or MOBILE.
 */
package com.sky.sps.facade;

public enum ClientType {
    ANDROID_TABLET("ANDROID", "TABLET"),
    ANDROID_MOBILE("ANDROID", "MOBILE");

    private String platform, type;
    ClientType(String platform, String type) {
        this.platform = platform;
        this.type = type;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getType() {
        return type;
    }
}
