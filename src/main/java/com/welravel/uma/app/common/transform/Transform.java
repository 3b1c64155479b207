/*
 * Maps a value to another value of the same type T.
 */
package com.welravel.uma.app.common.transform;

public interface Transform<T> {

    T apply(T arg);
}
