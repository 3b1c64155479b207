/*
 * Empty final class that declares no members.
 */
package com.welravel.bootstrap.addons.location.constants;

public final class LocationConstants {
}
