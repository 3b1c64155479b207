/*
 * Holds one int that Gson reads from the pinLockoutSecs key, a lockout length in seconds that
 * stays 0 when the key is missing; toString wraps the number in quotes.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public final class OttPinLockConfiguration  {
    @SerializedName("pinLockoutSecs")
    public int pinLockoutSecs;

    @Override
    public final String toString() {
        return "OTTPinLockConfiguration{" +
                "mPinLockoutSecs='" + pinLockoutSecs + '\'' +
                '}';
    }
}
