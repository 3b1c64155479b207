/*
 * Immutable client configuration passed to ConvivaTracker.init through the ConvivaClientBase type.
 * The nested Builder requires playerName, clientKey, deviceId, appVersion and pfVersion. viewerId
 * and gatewayUrl are optional. The constructor repeats the null checks, and equals and hashCode
 * compare all seven values through the ConvivaClientBase getters.
 */
package com.sky.playerframework.player.addons.analytics.conviva;

public final class ConvivaClientData extends ConvivaClientBase {

    public static final class Builder extends ConvivaClientBase.Builder {
        /**
         * No setter exists for this field, so callers must assign it directly before build, or
         * build throws with pfVersion listed as missing.
         */
        public String pfVersion;
        private String playerName;
        private String clientKey;
        private String viewerId;
        private String gatewayUrl;
        private String deviceId;
        private String appVersion;

        @Override
        public final ConvivaClientBase.Builder setPlayerName(String playerName) {
            this.playerName = playerName;
            return this;
        }

        @Override
        public final ConvivaClientBase.Builder setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        /**
         * Optional
         */
        @Override
        public final ConvivaClientBase.Builder setViewerId(String viewerId) {
            this.viewerId = viewerId;
            return this;
        }

        /**
         * Optional
         */
        @Override
        public final ConvivaClientBase.Builder setChannel(String gatewayUrl) {
            // The value given to setChannel is stored as gatewayUrl, and getGatewayUrl returns it.
            this.gatewayUrl = gatewayUrl;
            return this;
        }

        @Override
        public final ConvivaClientBase.Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public final ConvivaClientBase.Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @Override
        public final ConvivaClientBase build() {
            // Builds the error text the same way as ConvivaAnalyticsData. For example, a builder
            // with only playerName and clientKey set throws "Missing required properties: deviceId
            // appVersion pfVersion".
            String missing = "";
            if (playerName == null) {
                missing += " playerName";
            }
            if (clientKey == null) {
                missing += " clientKey";
            }
            if (deviceId == null) {
                missing += " deviceId";
            }
            if (appVersion == null) {
                missing += " appVersion";
            }
            if (pfVersion == null) {
                missing += " pfVersion";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The trailing (byte) 0 selects the package-private constructor. Its value is never
            // read.
            return new ConvivaClientData(this.playerName, this.clientKey, viewerId, gatewayUrl, this.deviceId, this.appVersion, this.pfVersion, (byte) 0);
        }
    }

    private final String playerName;
    private final String clientKey;
    private final String viewerId;
    private final String gatewayUrl;
    private final String deviceId;
    private final String appVersion;
    private final String pfVersion;

    /**
     * The unused byte parameter gives this constructor a different signature from the private
     * seven-String one, which it delegates to unchanged.
     */
    ConvivaClientData(String playerName, String clientKey, String viewerId, String gatewayUrl, String deviceId, String appVersion, String pfVersion, byte unused) {
        this(playerName, clientKey, viewerId, gatewayUrl, deviceId, appVersion, pfVersion);
    }

    private ConvivaClientData(String playerName, String clientKey, String viewerId, String gatewayUrl, String deviceId, String appVersion, String pfVersion) {
        // The checks repeat those in Builder.build, so constructing the object directly with a
        // missing value also fails, with a NullPointerException that names the field.
        if (playerName == null) {
            throw new NullPointerException("Null playerName");
        }
        this.playerName = playerName;
        if (clientKey == null) {
            throw new NullPointerException("Null clientKey");
        }
        this.clientKey = clientKey;
        this.viewerId = viewerId;
        this.gatewayUrl = gatewayUrl;
        if (deviceId == null) {
            throw new NullPointerException("Null deviceId");
        }
        this.deviceId = deviceId;
        if (appVersion == null) {
            throw new NullPointerException("Null appVersion");
        }
        this.appVersion = appVersion;
        if (pfVersion == null) {
            throw new NullPointerException("Null pfVersion");
        }
        this.pfVersion = pfVersion;
    }

    /**
     * ConvivaTracker initialisation payload
     */

    /**
     * Identifies player type.
     */
    @Override
    public final String getPlayerName() {
        return this.playerName;
    }

    /**
     * Unique key to identify your organisation.
     */
    @Override
    public final String getClientKey() {
        return this.clientKey;
    }

    /**
     * Identifies an individual viewer.
     */
    @Override
    public final String getViewerId() {
        return this.viewerId;
    }

    /**
     * Gateway URL to be used for the event payload.
     */
    @Override
    public final String getGatewayUrl() {
        return this.gatewayUrl;
    }

    @Override
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public final String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public final String getPfVersion() {
        return this.pfVersion;
    }

    @Override
    public final String toString() {
        return "ConvivaClientData{"
            + "playerName=" + playerName
            + ", clientKey=" + clientKey
            + ", viewerId=" + viewerId
            + ", gatewayUrl=" + gatewayUrl
            + ", deviceId=" + deviceId
            + ", appVersion=" + appVersion
            + ", pfVersion=" + pfVersion
            + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The comparison is against the ConvivaClientBase type, so another implementation with the
        // same getter values is equal. Only viewerId and gatewayUrl need null-safe comparison,
        // because the constructor guarantees the other fields are non-null.
        if (o instanceof ConvivaClientBase) {
            ConvivaClientBase that = (ConvivaClientBase) o;
            return (this.playerName.equals(that.getPlayerName()))
                && (this.clientKey.equals(that.getClientKey()))
                && ((this.viewerId == null) ? (that.getViewerId() == null) : this.viewerId.equals(that.getViewerId()))
                && ((this.gatewayUrl == null) ? (that.getGatewayUrl() == null) : this.gatewayUrl.equals(that.getGatewayUrl()))
                && (this.deviceId.equals(that.getDeviceId()))
                && (this.appVersion.equals(that.getAppVersion()))
                && (this.pfVersion.equals(that.getPfVersion()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR scheme as ConvivaAnalyticsData, with a null
        // viewerId or gatewayUrl contributing 0, so objects that are equal always hash alike.
        int h = 1;
        h *= 1000003;
        h ^= playerName.hashCode();
        h *= 1000003;
        h ^= clientKey.hashCode();
        h *= 1000003;
        h ^= (viewerId == null) ? 0 : viewerId.hashCode();
        h *= 1000003;
        h ^= (gatewayUrl == null) ? 0 : gatewayUrl.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        h *= 1000003;
        h ^= appVersion.hashCode();
        h *= 1000003;
        h ^= pfVersion.hashCode();
        return h;
    }
}
