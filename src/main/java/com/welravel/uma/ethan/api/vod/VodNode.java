package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

/**
 * Represent the VOD API abstract node entity for common fields, concrete nodes are
 * subclassed based on use: media nodes or navigation menus.
 *
 */

public class VodNode {
    /**
     * Values for childNodeType, compared case-insensitively.
     */
    public static final String CHILD_NODE_TYPE_MENU = "MENU";
    public static final String CHILD_NODE_TYPE_CONTENT = "CONTENT";

    @SerializedName("nodeid")
    public String nodeId;
    @SerializedName("childnodetype")
    public String childNodeType;
    @SerializedName("nodename")
    public String nodeName;
    @SerializedName("brandinguri")
    public String brandingUri;
    @SerializedName("renderhints")
    public VodRenderHints renderHints;

    /**
     * Assigns only when the current branding is null or empty.
     */
    public void setBrandingIfEmpty(String branding) {
        if (Strings.isNullOrEmpty(this.brandingUri)) {
            this.brandingUri = branding;
        }
    }
}
