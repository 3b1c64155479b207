/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmAsset of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * An asset of the agent's local catalog.
 */
package com.solvolia.vgdrm.api.generic;

import java.io.Serializable;

public interface VGDrmAsset extends Serializable {
    String getAssetId();

    long getRecordId();

    long getDuration();

    String getExpirationDate();

    int getTimeLeftToExpirationMinutes();

    void setCustomMetadataJSON(String metadataJson) throws VGDrmRuntimeException;

    String getCustomMetadataJSON();

    String getCustomMetadataByPropertyName(String propertyName);

    String getDomainId();

    int getContentBitrate();

    VGDrmSourceType getSourceType();

    boolean equals(VGDrmAsset otherAsset);
}
