/*
 * Holds a menu tree that Gson parses from JSON, and supports text substitution in node names and
 * lookup of nodes by type. findNode walks the tree depth-first, and getNodeName uses it to look up
 * top-level names.
 */
package com.welravel.uma.app.configuration.model.menu;

import com.welravel.uma.utils.GsonSerializable;
import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class MenuConfiguration implements GsonSerializable {

    @SerializedName("name")
    public String name;

    @SerializedName("nodes")
    public List<MenuNode> nodes;

    public final void applyReplacements(Map<String, String> replacements) {
        // Only top-level nodes and their direct children are renamed; the pairs apply one after
        // another, so a later pair sees the output of earlier ones.
        for (MenuNode menuNode : nodes) {
            for (Map.Entry<String, String> replacePair : replacements.entrySet()) {
                menuNode.name = Strings.replaceIfContains(menuNode.name, replacePair.getKey(), replacePair.getValue());
                for (MenuNode childNode : menuNode.nodes) {
                    childNode.name = Strings.replaceIfContains(childNode.name, replacePair.getKey(), replacePair.getValue());
                }
            }
        }
    }

    public final MenuNode findNode(String type, boolean searchChildren) {
        return findNodeIn(nodes, type, searchChildren);
    }

    private MenuNode findNodeIn(List<MenuNode> getMenuNodes, String type, boolean searchChildren) {
        MenuNode foundNode = null;
        // A direct match at the current level wins even over a deeper match found earlier: for
        // nodes A, with child B typed vod, and C typed vod, searching vod with children first
        // records B and then replaces it with C.
        for (MenuNode node : getMenuNodes) {
            // Types match ignoring case, so a node typed VOD is found for vod.
            if (type.equalsIgnoreCase(node.type)) {
                foundNode = node;
                break;
            } else {
                // a match already found among children is kept
                foundNode = foundNode == null
                        && searchChildren
                        && node.nodes != null
                        && !node.nodes.isEmpty() ? findNodeIn(node.nodes, type, true) : foundNode;
            }
        }
        return foundNode;
    }

    public final String getNodeName(String nodeType) {
        MenuNode menuNode = findNode(nodeType, false);
        // Searches top-level nodes only and returns an empty string instead of null when nothing
        // matches.
        return menuNode != null ? menuNode.name : "";
    }
}
