/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package com.welravel.common;

/**
 * A function that converts a value of one type into a result of another type.
 */
public interface Converter<T1, T2> {
    T2 convert(T1 param);
}
