/*
 * Supplies the source and node type keys accepted by the lite cell layout, overriding the same
 * CellFilter hook as FullCellFilter. It adds nine keys, and the set's own rules decide how
 * repeated keys are handled.
 */
package com.welravel.uma.app.qms.common.collectioncell.c.b;

import com.welravel.uma.app.qms.common.collectioncell.CellFilter;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.utils.CollectionFilters;

import java.util.Set;

/**
 * Cell filter accepting a limited set of {@link ContentNode} kinds, including CMS menu, hero,
 * section and link nodes.
 */
public final class LiteCellFilter extends CellFilter implements CollectionFilters.Predicate<ContentNode> {

    @Override
    protected final void populateKeys(Set<String> filters) {
        // These four CMS kinds appear only here; FullCellFilter accepts CMS group and heading
        // nodes instead.
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.MENU));
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.HERO));
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.SECTION));
        filters.add(KeyBuilder.buildKey(SourceType.CMS, NodeType.LINK));
        // From here on the keys match FullCellFilter: the search programme, season and series
        // kinds, linear events and VOD bookmarks.
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.PROGRAMME));
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.SEASON));
        filters.add(KeyBuilder.buildKey(SourceType.SEARCH, NodeType.SERIES));
        filters.add(KeyBuilder.buildKey(SourceType.LINEAR, NodeType.EVENT));
        filters.add(KeyBuilder.buildKey(SourceType.VOD, NodeType.BOOKMARK));
    }
}
