package com.welravel.common;

/**
 * A function that converts a value of one type into a result of another type
 */
public interface Converter2<T1, T2> extends Converter<T1, T2> {
    @Override
    T2 convert(T1 param);
}
