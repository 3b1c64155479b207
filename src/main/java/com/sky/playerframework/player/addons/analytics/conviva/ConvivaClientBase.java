/*
 * Subclasses hold the values and a Builder fills them, with build giving the finished settings.
 * The builder sets every value except getPfVersion's, which has no setter there and so comes from
 * the subclass itself.
 */
package com.sky.playerframework.player.addons.analytics.conviva;

/**
 * Settings of the Conviva client that a tracker is initialised with.
 */
public abstract class ConvivaClientBase {

    public abstract String getPlayerName();

    public abstract String getClientKey();

    public abstract String getViewerId();

    public abstract String getGatewayUrl();

    public abstract String getDeviceId();

    public abstract String getAppVersion();

    public abstract String getPfVersion();

    public abstract static class Builder {

        public abstract Builder setPlayerName(String playerName);

        public abstract Builder setClientKey(String clientKey);

        public abstract Builder setViewerId(String viewerId);

        /** The gateway url of the Conviva service. */
        public abstract Builder setChannel(String gatewayUrl);

        public abstract Builder setDeviceId(String deviceId);

        public abstract Builder setAppVersion(String appVersion);

        /**
         * Each setter returns the builder, so calls chain up to build.
         */
        public abstract ConvivaClientBase build();
    }
}
