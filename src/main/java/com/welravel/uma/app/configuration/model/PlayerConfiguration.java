/*
 * Holds player tuning values that Gson reads from configuration JSON: timeouts and a buffer length
 * as ints, two switches, and a list of extra name, key and value entries. Absent ints stay 0, the
 * switches false and the list null.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public final class PlayerConfiguration {
    @SerializedName("dataInactivityTimeoutSeconds")
    public int dataInactivityTimeoutSeconds;

    @SerializedName("initialBufferDurationSeconds")
    public int initialBufferDurationSeconds;

    @SerializedName("enableRunModeOne")
    public boolean runModeOneEnabled;

    @SerializedName("sourceOpenTimeoutSeconds")
    public int sourceOpenTimeoutSeconds;

    // The key is all lowercase, "id3tagstimeout", and unlike its siblings it names no unit.
    @SerializedName("id3tagstimeout")
    public int id3TagsTimeout;

    // Gson fills extraParameters whatever this flag holds, so a reader has to check the flag
    // itself before applying the list.
    @SerializedName("enableExtraParameters")
    public boolean extraParametersEnabled;

    @SerializedName("extraParameters")
    public List<PlayerProperty> extraParameters;

    // One extra player setting: a name with an int key and an int value.
    public final class PlayerProperty {
        @SerializedName("name")
        public String name;

        @SerializedName("key")
        public int key;

        @SerializedName("value")
        public int value;

        @Override
        public String toString() {
            return "PlayerProperty{" +
                    "'name=" + name + "'" +
                    "key=" + key + "'" +
                    "value=" + value + "'" +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Leaves the extraParameters list out, so the individual entries never appear in this log
        // string.
        return "PlayerConfiguration{" +
                "'dataInactivityTimeoutSeconds=" + dataInactivityTimeoutSeconds + "'" +
                "initialBufferDurationSeconds=" + initialBufferDurationSeconds + "'" +
                "enableRunModeOne=" + runModeOneEnabled + "'" +
                "sourceOpenTimeoutSeconds=" + sourceOpenTimeoutSeconds + "'" +
                "id3tagstimeout=" + id3TagsTimeout + "'" +
                "enableExtraParameters=" + extraParametersEnabled + "'" +
                '}';
    }
}
