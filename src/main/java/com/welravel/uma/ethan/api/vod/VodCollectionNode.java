/*
 * Collection-type VOD node that maps its own JSON keys and answers the common VodContent accessors
 * from them. Title comes from nodename, the UUID from collectionuuid and the synopsis from sy.
 * There is no programme id.
 */
package com.welravel.uma.ethan.api.vod;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("PMD.ExcessivePublicCount")
public class VodCollectionNode extends VodContent {
    public String sy;

    @SerializedName("providername")
    public String providername;
    public String collectionuuid;
    public String nodeid;
    public String nodename;
    @SerializedName("imageuri_16x9")
    public VodImageUri imageUri16x9;
    @SerializedName("imageuri_3x4")
    public VodImageUri imageUri3x4;
    /**
     * Raw type string from the JSON; VodContentDeserializer builds this class only when that
     * string equals COLLECTION, ignoring case.
     */
    public String type;
    @SerializedName("renderhints")
    public VodRenderHints renderHints;
    public int programmecount;

    @Override
    public String getTitle() {
        return nodename;
    }

    @Override
    public String getNodeId() {
        return nodeid;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUuid() {
        return collectionuuid;
    }

    @Override
    public String getSynopsis() {
        return sy;
    }

    @Override
    public String getProviderName() {
        return providername;
    }

    @Override
    public VodRenderHints getRenderHints() {
        return renderHints;
    }

    /**
     * Ignores both arguments, so callers must handle a null programme id for every collection.
     */
    @Override
    public String getProgrammeId(long availabilityTime, boolean strictAvailabilityCheck) {
        // Collections have no programme id
        return null;
    }
}
