package com.welravel.uma.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses only provide single-item conversion; list conversion is built on top of it.
 */
public abstract class Transformer<SOURCE, TARGET> {

    /**
     * Transform type SOURCE to type TARGET.
     *
     * @param source object to transform.
     * @return object which is transformed from SOURCE.
     */
    public abstract TARGET transform(final SOURCE source);

    /**
     * Transform a list of type SOURCE to a list of type TARGET.
     *
     * @param sourceList list to transform.
     * @return list which is transformed from SOURCE to type TARGET.
     */
    public List<TARGET> transform(final List<SOURCE> sourceList) {
        // Returns a new list of the same size and order; an empty input gives an empty list, and a
        // null input throws.
        final List<TARGET> targetList = new ArrayList<>();
        for (final SOURCE source : sourceList) {
            targetList.add(transform(source));
        }
        return targetList;
    }
}
