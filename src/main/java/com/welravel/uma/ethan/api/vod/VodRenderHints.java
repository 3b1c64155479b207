/*
 * Holds the rendering hints Gson reads for a VOD node: strings for directive, layout, image type,
 * location and template, plus a menu node. The constants are the values these strings are matched
 * against. The "structure" value is kept raw and read only through shouldExpandChildren.
 */
package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VodRenderHints implements Serializable {
    public static final String LAYOUT_CAROUSEL = "CAROUSEL";
    public static final String LAYOUT_ON_NOW = "TVGUIDE";
    public static final String LAYOUT_RAIL = "RAIL";

    public static final String DIRECTIVE_SEASON = "SEASON";
    public static final String DIRECTIVE_SERIES = "SERIES";
    public static final String DIRECTIVE_EDITOR = "EDITORIAL";
    public static final String DIRECTIVE_RECS = "RECS-FORYOU";

    public static final String TEMPLATE_MENU = "MENUPANEL";
    public static final String TEMPLATE_1COL = "1COL";
    public static final String TEMPLATE_2COL_LANDSCAPE = "2COLLAND";
    public static final String TEMPLATE_2COL_PORTRAIT = "2COLPORT";
    public static final String TEMPLATE_3COL = "3COL";
    public static final String TEMPLATE_5COL = "5COL";

    public static final String STRUCTURE_EXPAND_CHILDREN = "EXPAND-CHILDREN";

    public static final String IMAGE_TYPE_BOXART = "BOXART";
    public static final String IMAGE_TYPE_16X9 = "16-9";
    public static final String IMAGE_TYPE_LANDSCAPE = "LANDSCAPE";
    public static final String IMAGE_TYPE_COVER = "COVER";

    public String directive;
    public String layout;
    public String imagetype;
    public String location;
    public String template;
    public MenuNode menuNode;

    @SerializedName("structure")
    private Object mStructure;

    public boolean shouldExpandChildren() {
        // Any non-string structure gives false, and the comparison ignores case, so
        // "expand-children" also counts.
        if (mStructure != null && mStructure instanceof String) {
            return STRUCTURE_EXPAND_CHILDREN.equalsIgnoreCase((String) mStructure);
        }

        return false;
    }

    public MenuNode getMenuNode() {
        return menuNode;
    }

    public String getLayout() {
        return layout;
    }
}
