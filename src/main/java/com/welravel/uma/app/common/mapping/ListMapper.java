/*
 * A Converter that also maps a whole list of T1 values to a list of T2 values.
 */
package com.welravel.uma.app.common.mapping;

import com.welravel.common.Converter;

import java.util.List;

public interface ListMapper<T1, T2> extends Converter<T1, T2> {

    List<T2> map(List<T1> argument);
}
