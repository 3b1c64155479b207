/*
 * Wraps the Region list that Gson reads from regionList; the list is null when the key is absent.
 * Region has no toString, so each entry logs as its default object identity.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class RegionConfiguration {
    @SerializedName("regionList")
    public List<Region> regionList;

    @Override
    public String toString() {
        return "RegionConfiguration{" +
                "mRegionList=" + regionList +
                '}';
    }
}
