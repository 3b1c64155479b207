/*
 * Maps bookmark metadata DTOs, each pairing a programme with its last-played info, into
 * BookmarkEntity objects. Each entity carries the content id, position, last-played time,
 * programme uuid and the programme itself. toBookmarks maps the items in input order. convert
 * exposes the single-item mapping through the Converter interface, and the empty injectable
 * constructor lets the DI factory create the mapper.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import com.welravel.common.Converter;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkLastPlayedInfoDto;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataDto;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class BookmarkMapper implements Converter<BookmarkMetadataDto, BookmarkEntity> {
    @Inject
    public BookmarkMapper() {
    }

    private static BookmarkEntity toBookmark(BookmarkMetadataDto bookmarkMetadata) {
        WaysToWatchProgramme programme = bookmarkMetadata.programme;
        BookmarkLastPlayedInfoDto bookmark = bookmarkMetadata.bookmark;
        // programme and bookmark are dereferenced without checks, and lastPosition and
        // lastPlayedTime are unboxed, so a null in any of them throws a NullPointerException.
        // lastPlayedTime is passed through unchanged, with no unit conversion.
        BookmarkEntity.Builder bookmarkBuilder = new BookmarkEntity.Builder(bookmark.contentId)
                .setPlaybackPosition(bookmark.lastPosition.intValue(),
                        bookmark.lastPlayedTime.longValue());
        bookmarkBuilder.uuid = programme.getUuid();
        bookmarkBuilder.programme = programme;
        return bookmarkBuilder.build();
    }

    /**
     * An empty input gives an empty list, and a null input throws as soon as the loop starts.
     */
    public static List<BookmarkEntity> toBookmarks(List<BookmarkMetadataDto> bookmarkMetadataList) {
        List<BookmarkEntity> bookmarks = new ArrayList<>();
        for(BookmarkMetadataDto bookmarkMetadata : bookmarkMetadataList) {
            bookmarks.add(toBookmark(bookmarkMetadata));
        }
        return bookmarks;
    }

    @Override
    public BookmarkEntity convert(BookmarkMetadataDto bookmarkMetadata) {
        return toBookmark(bookmarkMetadata);
    }
}
