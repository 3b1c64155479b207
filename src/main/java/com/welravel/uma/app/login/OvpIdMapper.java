/*
 * Converts error codes, e.g. from a login failure, into the codes given to the user. "OVP_00002"
 * and "8001" both become OVP2_OVP_00002, "OVP_00003" and "8003" both become OVP2_OVP_00003, and
 * any other code is returned unchanged.
 */
package com.welravel.uma.app.login;

import com.welravel.common.Converter;

/**
 * Maps OVP error codes to the codes that are shown to the user.
 */
public final class OvpIdMapper implements Converter<String, String> {
    private static final String OVP_00002 = "OVP_00002";
    private static final String OVP_00003 = "OVP_00003";
    private static final String OVP2_OVP_00002 = "19918001OVP_00002";
    private static final String OVP2_OVP_00003 = "1991800OVP_00003";
    private static final String OVP1_OVP_00002 = "8001";
    private static final String OVP1_OVP_00003 = "8003";

    @Override
    public String convert(String from) {
        // Switching on a String throws NullPointerException for null, so callers must pass a
        // non-null code.
        switch (from) {
            case OVP_00002:
            case OVP1_OVP_00002:
                return OVP2_OVP_00002;

            case OVP_00003:
            case OVP1_OVP_00003:
                return OVP2_OVP_00003;

            default:
                return from;
        }
    }
}
