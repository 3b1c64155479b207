/*
 * Holds three strings bound by Gson from the playerName, appSecret and gatewayUrl keys. Each one
 * is null when its key is missing, and toString prints all three.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class ConvivaConfiguration {

    @SerializedName("playerName")
    public String playerName;

    @SerializedName("appSecret")
    public String appSecret;

    @SerializedName("gatewayUrl")
    public String gatewayUrl;

    @Override
    final public String toString() {
        return "ConvivaConfiguration{" +
                ", mPlayerName='" + playerName + '\'' +
                ", mAppSecret='" + appSecret + '\'' +
                ", gatewayUrl='" + gatewayUrl + '\'' +
                '}';
    }
}
