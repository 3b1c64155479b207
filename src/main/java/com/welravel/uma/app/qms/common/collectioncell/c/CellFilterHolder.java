package com.welravel.uma.app.qms.common.collectioncell.c;

import com.welravel.uma.app.qms.common.collectioncell.c.a.FullCellFilter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.utils.CollectionFilters;

/**
 * Holder of a {@link CollectionFilters.Predicate} to be used to filter a set of {@link ContentNode}s.
 */
public final class CellFilterHolder {

    /**
     * A {@link CollectionFilters.Predicate} that can be used to filter a set of {@link ContentNode}s
     */
    public CollectionFilters.Predicate<ContentNode> filters;

    /**
     * Constructs a {@link CellFilterHolder} with a new {@link FullCellFilter}
     */
    public CellFilterHolder() {
        // The default accepts the FullCellFilter node kinds.
        filters = new FullCellFilter();
    }

    /**
     * Constructs a {@link CellFilterHolder} with the given filter
     * @param filters a {@link CollectionFilters.Predicate} that can be used to filter a set of {@link ContentNode}s
     */
    public CellFilterHolder(CollectionFilters.Predicate<ContentNode> filters) {
        this.filters = filters;
    }
}
