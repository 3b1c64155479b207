/*
 * Logging hooks with empty bodies, so logCall and logInit do nothing.
 */
package com.sky.vault;

public final class VaultLog {
	private static final String TAG = VaultLog.class.getSimpleName();

	private VaultLog() {
	}

	public static void logCall() {
	}

	public static void logInit() {
	}
}
