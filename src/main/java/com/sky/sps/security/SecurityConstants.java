/*
 * Holds the app id that HMAC returns from getConfig, and from getState while its flag is off.
 */
package com.sky.sps.security;

import com.sky.sps.facade.AppId;

public final class SecurityConstants {

	public static final AppId DEFAULT_ENVIRONMENT = AppId.SKYPLUS;
}
