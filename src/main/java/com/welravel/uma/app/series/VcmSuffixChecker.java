package com.welravel.uma.app.series;

/**
 * Checks whether a value ends with four underscores and contains the VCM marker.
 */
public final class VcmSuffixChecker {
    /**
     * Held as a CharSequence because String.contains takes a CharSequence; the match is
     * case-sensitive.
     */
    private static final CharSequence VCM_MARKER = "VCM";

    public static boolean hasVcmMarker(String ottItemTitle) {
        // Null gives false rather than throwing. Both checks must pass, so "VCM____" and
        // "x_VCM_y____" match, but "VCM___" does not.
        return ottItemTitle != null && ottItemTitle.endsWith("____") && ottItemTitle.contains(VCM_MARKER);
    }

}
