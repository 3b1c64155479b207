/*
 * Shared stateless function that casts its argument to List, so flatMapIterable can treat each
 * emitted list as an Iterable.
 */
package com.welravel.uma.app.continuewatching;

import io.reactivex.functions.Function;

import java.util.List;

final class ListCast implements Function {
    static final Function CAST_TO_LIST = new ListCast();

    private ListCast() {
    }

    @Override
    public final Object apply(Object input) {
        return (List) input;
    }
}
