/*
 * Holds no members; the class body is empty.
 */
package com.welravel.uma.app.region;

public final class RegionConstants {
}
