/*
 * Node kinds keyed by the exact strings used in JSON, with parseString mapping a key back to its
 * constant.
 */
package com.welravel.uma.ethan.api.nodes;

public enum NodeType {
	UNKNOWN("UNKNOWN"),
	EVENT("EVENT"),
	SERIES("SERIES"),
	SEASON("SEASON"),
	PROGRAMME("PROGRAMME"),
	PERSON("PERSON"),
	HEADING("HEADING"),
	GENRE("GENRE"),
	GROUP("GROUP"),
	BOOKMARK("BOOKMARK"),
	HERO("HERO"),
	SECTION("SECTION"),
	MENU("MENU"),
	LINK("LINK"), ;

    final String mKey;

    NodeType(String value) {
        mKey = value;
    }

    public final String getKey() {
        return mKey;
    }

    /**
     * The scan uses exact, case-sensitive matching, so a null, unknown or differently cased key
     * such as "series" returns UNKNOWN instead of failing.
     */
    public static NodeType parseString(String value) {
        NodeType result = UNKNOWN;

        for (NodeType type : values()) {
            if (type.getKey().equals(value)) {
                result = type;
                break;
            }
        }

        return result;
    }
}
