/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.welravel.uma.app.common.m;

public interface Marker {
}
