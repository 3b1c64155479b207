/*
 * Top-level result of a ways-to-watch query, mapping the count under "tc" and the programme list
 * under "programmes"; each programme is decoded by WaysToWatchProgrammeDeserialiser wherever that
 * deserialiser is registered.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WaysToWatchResult {

    @SerializedName("tc")
    public int totalProgrammesCount;

    @SerializedName("programmes")
    public ArrayList<WaysToWatchProgramme> programmes;

    public WaysToWatchResult() {
    }

    @Override
    public String toString() {
        return "WaysToWatchResult{" +
                "totalProgrammesCount=" + totalProgrammesCount +
                ", programmes=" + programmes +
                '}';
    }
}
