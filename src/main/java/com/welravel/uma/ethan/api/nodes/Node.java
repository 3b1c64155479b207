/*
 * Shared read view of catalogue nodes, implemented by ContentNode and QmsNode; children are always
 * ContentNode.
 */
package com.welravel.uma.ethan.api.nodes;

import com.welravel.uma.ethan.api.vod.VodRenderHints;

import java.util.List;

public interface Node {

    SourceType getSourceType();

    NodeType getNodeType();

    String getTitle();

    VodRenderHints getRenderHints();

    List<ContentNode> getChildNodes();

    String getNodeId();
}
