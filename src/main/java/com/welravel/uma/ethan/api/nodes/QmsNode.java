/*
 * Node returned by the QMS lookups and read through the Node interface. Title, render hints, node
 * id and children are stored exactly as decoded. Source and node type stay raw string keys until
 * first access, when they are parsed to enums and cached.
 */
package com.welravel.uma.ethan.api.nodes;

import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QmsNode implements Node {
    /**
     * Transient, so Gson neither fills nor writes them; they are null until the first getter call.
     */
    private transient SourceType sourceType;
    private transient NodeType	 nodeType;

    /* Data Payload */

    @SerializedName("nodeid")
    private String nodeId;

    @SerializedName("t")
    private String title;

    @SerializedName("source")
    private String sourceKey;

    @SerializedName("nodetype")
    private String nodeTypeKey;

    @SerializedName("renderhints")
    private VodRenderHints renderHints;

    @SerializedName("childnodes")
    public List<ContentNode> childNodes;


    @Override
    public final String getNodeId() {
        return nodeId;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final VodRenderHints getRenderHints() {
        return renderHints;
    }

    @Override
    public final List<ContentNode> getChildNodes() {
        return childNodes;
    }

    @Override
    public final NodeType getNodeType() {
        // No constructor fills this cache, so the enum always comes from parsing nodeTypeKey, and
        // a null or unknown key gives UNKNOWN.
        if (nodeType == null) {
            nodeType = NodeType.parseString(nodeTypeKey);
        }

        return nodeType;
    }

    @Override
    public final SourceType getSourceType() {
        if (sourceType == null) {
            sourceType = SourceType.parseString(sourceKey);
        }

        return sourceType;
    }
}
