/*
 * Connection categories that a monitor reports, with DISCONNECTED meaning there is no active
 * connection.
 */
package com.sky.playerframework.player.addons.b;

public enum ConnectionType {
	WIFI, MOBILE_DATA, OTHER_CONNECTION, DISCONNECTED
}
