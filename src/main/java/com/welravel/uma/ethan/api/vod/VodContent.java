package com.welravel.uma.ethan.api.vod;

import java.io.Serializable;

/**
 * Represents an abstract parsed VOD API node entity, with access to common fields. The detailed subclasses
 * are uniquely packaged fields relevant to the node type (such as PROGRAMME) and should not be
 * accessed outside of the vod package to avoid tight-coupling of API code to callers.
 */

public abstract class VodContent implements Serializable {

    public abstract String getTitle();

    public abstract String getSynopsis();

    public abstract VodRenderHints getRenderHints();

    /**
     * Get the type of this node: PROGRAMME, SERIES etc.
     *
     * @see VodConstants
     */
    public abstract String getType();

    /**
     * Get the node ID for the node in its own context (not necessarily linked to UUID for links)
     */
    public abstract String getNodeId();

    /**
     * Get the UUID for this node (for browsing, not necessarily the UUID for playback!)
     */
    public abstract String getUuid();

    /**
     * Takes a time and a strictness flag used to choose an available programme id; may return
     * null, as collections do.
     */
    public abstract String getProgrammeId(long availabilityTime, boolean strictAssetCheck);

    public abstract String getProviderName();
}
