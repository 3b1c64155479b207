/*
 * Turns a downloaded item into a BookmarkEntity keyed by the item's programme id, and keeps the
 * whole item as the entity's programme info; it is injectable with no dependencies.
 */
package com.welravel.uma.app.ar.bookmarksync;

import com.welravel.common.Converter;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.login.DownloadItem;

import javax.inject.Inject;

public final class BookmarkSyncMapper implements Converter<DownloadItem, BookmarkEntity> {

    @Override
    public final BookmarkEntity convert(DownloadItem item) {
        BookmarkEntity.Builder builder = new BookmarkEntity.Builder(item.programmeId);
        builder.programmeInfo = item;
        return builder.build();
    }

    @Inject
    public BookmarkSyncMapper() {
        super();
    }
}
