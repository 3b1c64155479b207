package com.welravel.uma.ethan.api.vod;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represent the VOD API abstract node entity for non-menu child nodes (or any nodes that can be
 * checked for a mix of child node types).
 *
 */

public class VodContentNode extends VodNode {
    @SerializedName("childnodes")
    private ArrayList<VodContent> mChildNodes;

    /**
     * Starts with an empty list so that add and index calls work before or without parsing.
     */
    public VodContentNode() {
        mChildNodes = new ArrayList<>();
    }

    /**
     * Provide access to the model node sub-nodes
     */
    public ArrayList<VodContent> getVodContent() {
        return mChildNodes;
    }

    public void addChild(VodContent childNode) {
        mChildNodes.add(childNode);
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    public VodContent getChildNodeAtIndex(int index) {
        VodContent nodeToReturn = null;

        if ((index >= 0) && (index < mChildNodes.size())) {
            nodeToReturn = mChildNodes.get(index);
        }

        return nodeToReturn;
    }

}
