/*
 * Holds one int that Gson reads from the promptTimeInSeconds key; it stays 0 when the key is
 * missing, and toString prints it for logs.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class KeepAwakeConfiguration {
    @SerializedName("promptTimeInSeconds")
    public int promptTimeInSeconds;

    @Override
    public final String toString() {
        return "KeepAwakeConfiguration{" +
                "mPromptTimeInSeconds=" + promptTimeInSeconds +
                '}';
    }
}
