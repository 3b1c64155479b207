package com.sky.sps.api.asset;

/**
 * Represents a content type
 */
public enum AssetType {
    /**
     * The constant names double as their serialised form, so renaming one changes the wire value.
     */
    LINEAR,
    VOD,
    DOWNLOAD,
}
