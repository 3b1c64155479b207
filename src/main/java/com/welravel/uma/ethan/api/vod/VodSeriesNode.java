/*
 * Models a series node read by Gson, mapping its JSON keys onto the VodContent accessors: node
 * name as title, series uuid as uuid, "sy" as synopsis. It carries no programme id of its own.
 */
package com.welravel.uma.ethan.api.vod;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a series content node.
 */
public class VodSeriesNode extends VodContent {

    @SerializedName("nodeid")
    public String nodeId;

    @SerializedName("nodename")
    public String nodeName;

    @SerializedName("programmecount")
    public int programmeCount;

    @SerializedName("providername")
    public String providerName;

    @SerializedName("renderhints")
    public VodRenderHints renderHints;

    @SerializedName("seasoncount")
    public int seasonCount;

    @SerializedName("seriesuuid")
    public String seriesUuid;

    /**
     * Has no SerializedName, so Gson reads the JSON key "sy" directly.
     */
    public String sy;

    public String type;

    @Override
    public String toString() {
        return nodeName;
    }

    @Override
    public String getTitle() {
        return nodeName;
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUuid() {
        return seriesUuid;
    }

    @Override
    public String getSynopsis() {
        return sy;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public VodRenderHints getRenderHints() {
        return renderHints;
    }

    @Override
    public String getProgrammeId(long deviceTime, boolean isDsatOrUhd) {
        return null;
    }


}
