/*
 * Supplies the set of source and node type keys that a CellFilter accepts for the full cell
 * layout. It overrides the key hook from CellFilter, and CellFilterHolder uses this filter when no
 * other predicate is given.
 */
package com.welravel.uma.app.qms.common.collectioncell.c.a;

import com.welravel.uma.app.qms.common.collectioncell.CellFilter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.utils.CollectionFilters;

import java.util.Set;

/**
 * Cell filter accepting the full set of supported {@link ContentNode} kinds.
 */
public final class FullCellFilter extends CellFilter implements CollectionFilters.Predicate<ContentNode> {

    @Override
    protected final void populateKeys(Set<String> filters) {
        // Unlike LiteCellFilter, this filter accepts CMS group and heading nodes but no CMS menu,
        // hero, section or link nodes. It adds seven keys in total.
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.GROUP));
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.PROGRAMME));
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.SEASON));
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.SERIES));
        filters.add(KeyBuilder.buildKey(SourceType.LINEAR, NodeType.EVENT));
        filters.add(KeyBuilder.buildKey(SourceType.VOD, NodeType.BOOKMARK));
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.HEADING));
    }
}
