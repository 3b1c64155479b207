/*
 * Represents one navigation menu entry, read from configuration JSON and exposed to the navigation
 * layer through NavMenuItem. Children live in nodes, and a node can be marked as receiving
 * children at runtime, which keeps it from counting as a leaf. Equality and hashing cover its
 * identifying configuration fields but not its children or runtime flags.
 */
package com.welravel.uma.app.configuration.model.menu;

import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.utils.GsonSerializable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MenuNode implements NavMenuItem, GsonSerializable, Serializable {
    public static final String QMS = "qms";
    public static final String TOPPICKS = "toppicks";
    public static final String SPORTS = "sports";
    public static final String VOD = "vod";
    public static final String PHOTOS = "photos";
    public static final String RECORDINGS = "recs";
    public static final String MYQ = "myq";
    public static final String DOWNLOADS = "downloads";
    public static final String TVGUIDE = "tv";
    public static final String SETTINGS = "settings";
    public static final String HOMEPAGE = "gohome";

    // Basic properties
    public String name;

    /**
     * MenuConfiguration.findNode matches this value case-insensitively.
     */
    public String type;

    public String subtype;

    public String url;

    public String cachedFilename;

    public String service;

    public boolean defaultSelection;

    public boolean defaultOfflineSelection;

    // QMS
    public String qmsR4Location;

    public String qmsR5Location;

    /**
     * Starts as an empty list, so a node built through its no-argument constructor, as Gson does,
     * keeps a list when the JSON has no nodes key; that default list is immutable, so children
     * have to be assigned as a new list rather than added.
     */
    public List<MenuNode> nodes = Collections.emptyList();

    public int serviceGenreId;

    // Runtime
    public boolean hasRuntimeNodes = false;
    /**
     * Defaults to true, so a node is clickable unless a caller clears this.
     */
    public boolean mIsClickable = true;

    @Override
    public String getMenuItemTitle() {
        return name;
    }

    @Override
    public boolean isLeafMenuItem() {
        // A node with no configured children but with hasRuntimeNodes set still counts as a
        // branch.
        return nodes.isEmpty() && !hasRuntimeNodes;
    }

    @Override
    public boolean isClickable() {
        return mIsClickable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuNode menuNode = (MenuNode) o;

        // Compares name, type, subtype, service, both QMS locations, both selection flags and the
        // genre id; url, cachedFilename, children and runtime flags are ignored, so two nodes that
        // differ only in those are equal.
        return defaultSelection == menuNode.defaultSelection
                && defaultOfflineSelection == menuNode.defaultOfflineSelection
                && name.equals(menuNode.name)
                && (type != null ? type.equals(menuNode.type) : menuNode.type == null)
                && (subtype != null ? subtype.equals(menuNode.subtype) : menuNode.subtype == null)
                && (qmsR4Location != null ? qmsR4Location.equals(menuNode.qmsR4Location) : menuNode.qmsR4Location == null)
                && (qmsR5Location != null ? qmsR5Location.equals(menuNode.qmsR5Location) : menuNode.qmsR5Location == null)
                && (service != null ? service.equals(menuNode.service) : menuNode.service == null)
                && (serviceGenreId == menuNode.serviceGenreId
        );

    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal nodes get equal hashes;
        // Arrays.hashCode accepts null entries and the primitives are boxed.
        return Arrays.hashCode(new Object[]{
                name,
                type,
                subtype,
                service,
                defaultSelection,
                defaultOfflineSelection,
                qmsR4Location,
                qmsR5Location,
                serviceGenreId
        });
    }
}
