package com.sky.sps.token;

/**
 * The name of each constant becomes part of the storage key, so renaming one loses the stored
 * value.
 */
public enum TokenKey {

    /** The authorised OTT access token. */
    OTT_TOKEN,

    /** The pre-authorised Web token. */
    WEB_TOKEN,

    /** The heartbeat start URL. */
    HEARTBEAT_URL,

    /** The heartbeat end URL. */
    HEARTBEAT_STOP_URL,

    /** The heartbeat interval. */
    HEARTBEAT_FREQUENCY,

    /** The users PIN. */
    OFFLINE_PIN,

    /** Whether the PIN has been set up. */
    OFFLINE_PIN_SET_UP,

    /** The entitled PIN level. */
    OFFLINE_PIN_LEVEL,

    /** The server URL where this set of tokens is for. */
    SERVER_URL,

    /** The network silence timeout. */
    NETWORK_SILENCE_TIMEOUT,

    /** The country code for the user. */
    COUNTRY_CODE,

    /** The client device ID of the device. */
    CLIENT_DEVICE_ID,

    /** The DRM device ID of the device. */
    DRM_DEVICE_ID,

    /** The persona ID. */
    PERSONA_ID
}
