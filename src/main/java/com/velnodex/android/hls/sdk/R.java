package com.velnodex.android.hls.sdk;

/**
 * Boilerplate class required by Android for storage of application specific resources.
 *
 */
public final class R {}
