/*
 * Mutable pair of int bounds that is passed to RestrictionListener.onLockoutChanged; nothing here
 * enforces lower <= upper.
 */
package com.welravel.uma.app.parentalcontrol.model;

public final class IntRange {
    public int lower;
    public int upper;
}
