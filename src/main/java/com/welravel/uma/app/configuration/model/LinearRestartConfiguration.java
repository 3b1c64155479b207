/*
 * Holds two int guard durations that Gson reads from configuration JSON, one for the start and one
 * for the end. Both stay 0 when absent, and neither key names a unit.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class LinearRestartConfiguration {
    @SerializedName("guardStartDuration")
    public int guardStartDuration;

    @SerializedName("guardEndDuration")
    public int guardEndDuration;

    @Override
    public final String toString() {
        return "LinearRestartConfiguration{" +
                "mGuardStartDuration=" + guardStartDuration +
                "mGuardEndDuration=" + guardEndDuration +
                '}';
    }
}
