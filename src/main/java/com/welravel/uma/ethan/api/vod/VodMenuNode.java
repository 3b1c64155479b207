/*
 * Navigation menu node parsed from JSON, whose childnodes form a recursive tree of further menu
 * nodes. Lookups search depth-first in child order and stop at the first hit: by node id, for the
 * first node whose children are CONTENT typed, and for the first MENU node that expands its
 * children and has a CONTENT child. It also serves as a NavMenuItem, taking its title from
 * nodeName and reporting every node as clickable.
 */
package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.app.navigation.NavMenuItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represent the VOD API abstract node entity for menu nodes, which can be navigation aids or media.
 *
 */

public class VodMenuNode extends VodNode implements NavMenuItem, Serializable {
    public static final String NODE_CONTENT = "CONTENT";

    @SerializedName("imageuri_16x9")
    public VodImageUri imageUri16x9;
    @SerializedName("imageuri_3x4")
    public VodImageUri imageUri3x4;
    @SerializedName("classificationuuid")
    public String classificationUuid;
    @SerializedName("childnodes")
    protected ArrayList<VodMenuNode> mChildNodes;

    public VodMenuNode() {
        // Starts as an empty list, so a node built in code can take children and traversals work
        // on a leaf; JSON that carries childnodes replaces it.
        mChildNodes = new ArrayList<>();
    }

    /**
     * Provide access to the model node sub-nodes
     */
    public ArrayList<VodMenuNode> getChildNodes() {
        return mChildNodes;
    }

    public void injectChildNode(int index, VodMenuNode childNode) {
        // Inserts and shifts later children right; index must lie between 0 and size inclusive, or
        // ArrayList throws IndexOutOfBoundsException.
        mChildNodes.add(index, childNode);
    }

    public VodMenuNode nodeForId(String nodeId) {
        VodMenuNode foundNode = null;
        // Matching ignores case. A null nodeId never matches, so the whole subtree is searched
        // before null is returned.
        if ((nodeId != null) && nodeId.equalsIgnoreCase(this.nodeId)) {
            foundNode = this;
        } else {
            for (VodMenuNode childNode : mChildNodes) {
                foundNode = childNode.nodeForId(nodeId);
                if (foundNode != null) {
                    break;
                }
            }
        }

        return foundNode;
    }

    /**
     * Find the ID of the first menu node that has CONTENT typed children.
     */
    public String lastMenuNodeId() {
        VodMenuNode lastMenuNode = lastMenuNode();

        return lastMenuNode != null ? lastMenuNode.nodeId : null;
    }

    /**
     * Find the first menu node that has CONTENT typed children and return that object
     */
    public VodMenuNode lastMenuNode() {
        VodMenuNode lastMenuNode = null;

        // Example: root typed MENU with child A (MENU, no CONTENT anywhere below) and child B
        // (CONTENT) returns B, because A's subtree yields null and the loop moves on.
        if (!NODE_CONTENT.equalsIgnoreCase(childNodeType)) {
            // Only descend if needed
            for (VodMenuNode child : mChildNodes) {
                lastMenuNode = child.lastMenuNode();
                if (lastMenuNode != null) {
                    break;
                }
            }
        } else {
            lastMenuNode = this;
        }

        return lastMenuNode;
    }

    public VodRenderHints lastExpandMenuNodeRenderHints() {
        VodMenuNode node = lastExpandMenuNode();

        return node != null ? node.renderHints : null;
    }

    public VodMenuNode lastExpandMenuNode() {
        VodMenuNode lastExpandMenuNode = null;

        // All three tests must hold for this node to be chosen; renderHints is read only after the
        // MENU test passes, so a MENU-typed node needs non-null render hints.
        if (CHILD_NODE_TYPE_MENU.equalsIgnoreCase(childNodeType) && renderHints.shouldExpandChildren() && hasContentChild()) {
            lastExpandMenuNode = this;
        } else {
            // Only descend if needed
            for (VodMenuNode child : mChildNodes) {
                lastExpandMenuNode = child.lastExpandMenuNode();
                if (lastExpandMenuNode != null) {
                    break;
                }
            }
        }

        return lastExpandMenuNode;
    }

    public boolean hasContentChild() {
        // Checks only direct children, and reads each child's childNodeType, not this node's.
        for (VodMenuNode potentialContentNode : mChildNodes) {
            if (NODE_CONTENT.equalsIgnoreCase(potentialContentNode.childNodeType)) {
                return true;
            }
        }

        return false;
    }

    public VodMenuNode getMenuNodeAtIndex(int index) {
        VodMenuNode nodeToReturn = null;

        // An out-of-range index gives null instead of throwing.
        if ((index >= 0) && (index < mChildNodes.size())) {
            nodeToReturn = mChildNodes.get(index);
        }

        return nodeToReturn;
    }

    public void removeMenuNodeAtIndex(int index) {
        // An out-of-range index is ignored and nothing is removed.
        if ((index >= 0) && (index < mChildNodes.size())) {
            mChildNodes.remove(index);
        }
    }

    @Override
    public String toString() {
        String description;
        description = nodeId + "|" + nodeName + ": " + mChildNodes.size() + " children, renderHints: ";

        if (renderHints != null) {
            description += renderHints.template + " " + renderHints.imagetype;
        }

        return description;
    }

    // Implements NavMenuItem
    @Override
    public String getMenuItemTitle() {
        return nodeName;
    }

    @Override
    public boolean isLeafMenuItem() {
        // Menu containers (MENUPANEL) are not leaf items
        return (renderHints == null) || !VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(renderHints.template);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public boolean isRecommendationsNode() {
        // A node without render hints is never a recommendations node; the directive comparison
        // ignores case.
        return (renderHints != null && VodRenderHints.DIRECTIVE_RECS.equalsIgnoreCase(renderHints.directive));
    }
}
