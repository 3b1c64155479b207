package com.sky.sps.api;

/** The differing states that the OVP login can be in. */
public enum LoginState {

    /** We have a web token but no OTT token. We need to authenticate. */
    NO_OTT_TOKEN,

    /** There is an outstanding OTT token request in place. */
    OTT_TOKEN_REQUEST_PENDING,

    /** There is a token and it is ready to use. */
    OK,

    /** There are no valid tokens. */
    NO_TOKENS
}
