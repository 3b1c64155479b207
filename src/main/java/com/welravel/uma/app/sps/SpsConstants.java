/*
 * Declares an empty final class that UmaSpsLibrary takes as a constructor dependency.
 */
package com.welravel.uma.app.sps;

public final class SpsConstants {

}
