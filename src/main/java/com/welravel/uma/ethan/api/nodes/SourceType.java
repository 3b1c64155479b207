/*
 * Content source kinds keyed by their JSON strings.
 */
package com.welravel.uma.ethan.api.nodes;

public enum SourceType {
	UNKNOWN("UNKNOWN"),
	LINEAR("LINEAR"),
	SEARCH("SEARCH"),
	VOD("VOD"),
	STREAM("STREAM"),
	CMS("CMS"),
	APP("APP"), ;

    final String mKey;

    SourceType(String value) {
        mKey = value;
    }

    public final String getKey() {
        return mKey;
    }

    /**
     * The match is exact and case-sensitive; a null or unrecognised key such as "vod" resolves to
     * UNKNOWN.
     */
    public static SourceType parseString(String value) {
        SourceType result = UNKNOWN;

        for (SourceType type : values()) {
            if (type.getKey().equals(value)) {
                result = type;
                break;
            }
        }

        return result;
    }
}
