package com.welravel.uma.app.bookmark.metadata2;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;

import java.util.List;

/**
 * Implementations fetch metadata remotely and store it. A successful response with no body still
 * counts as success, so callers cannot assume anything was written.
 */
public interface BookmarkMetadataLoader {
    /**
     * Loads metadata associated with the bookmarks for the given bouquet and sub bouquet.
     *
     * @param bouquet the bouquet to load metadata for
     * @param subBouquet the sub bouquet to load metadata for
     * @param bookmarkEntities The entities that contain the necessary content identifiers required to fetch metadata
     * @return {@code true} when the load was successful and {@code false} otherwise
     * @throws Exception when there is an issue with the call to get metadata
     */
    boolean loadMetadata(int bouquet, int subBouquet, List<BookmarkEntity> bookmarkEntities) throws Exception;
}
