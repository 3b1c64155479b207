/*
 * Null-tolerant equality: two nulls are equal, and null never equals a non-null.
 */
package com.welravel.uma.utils;

public final class ObjectEquality {

    public static boolean equal(Object o1, Object o2) {
        return o1 == o2 || o1 != null && o1.equals(o2);
    }
}
