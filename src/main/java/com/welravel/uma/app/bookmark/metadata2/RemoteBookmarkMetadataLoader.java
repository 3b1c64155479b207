/*
 * Fetches metadata for the requested bookmarks and maps the response into new entities. It sorts
 * them, drops neighbours that repeat a content id, and stores what remains by replacing the
 * bookmarks and updating play position and timestamp. It then marks requested uuids as enriched:
 * on a 206 response only those whose uuid appears among the mapped bookmarks, otherwise every
 * requested one. Any successful response returns true even when the body is null, a failed one
 * returns false, and exceptions from the fetch propagate.
 */
package com.welravel.uma.app.bookmark.metadata2;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;
import com.welravel.uma.app.bookmark.metadata.BookmarkMetadataFetcher;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.contentprovider.BookmarkOrder;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

/**
 * Retrieves bookmark metadata and saves it to the content provider
 */
public final class RemoteBookmarkMetadataLoader implements BookmarkMetadataLoader
{
    private BookmarkMapper bookmarkStore;
    private BookmarkDao contentProvider;
    private BookmarkMetadataFetcher bookmarkApi;

    public RemoteBookmarkMetadataLoader(final BookmarkMapper bookmarkStore, final BookmarkDao contentProvider,
                                        final BookmarkMetadataFetcher bookmarkApi)
    {
        this.bookmarkStore = bookmarkStore;
        this.contentProvider = contentProvider;
        this.bookmarkApi = bookmarkApi;
    }

    @Override
    public final boolean loadMetadata(final int bouquet, final int subBouquet,
                                  final List<BookmarkEntity> bookmarkEntities) throws Exception
    {
        boolean result = false;
        final Response response = bookmarkApi.fetchMetadata(bouquet, subBouquet, bookmarkEntities);

        if (response.isSuccessful())
        {
            final BookmarkMetadataContainerDto metadata = (BookmarkMetadataContainerDto) response.body();
            if (metadata != null)
            {
                final List<BookmarkEntity> mappedBookmarks = BookmarkMapper.toBookmarks(metadata.bookmarks);

                // The duplicate check below compares only neighbours, so a repeated content id is
                // dropped only where this sort leaves the copies next to each other.
                Collections.sort(mappedBookmarks, new BookmarkOrder.BookmarkComparator((byte) 0));

                // Skip consecutive bookmarks that share the same content id
                String previousContentId = null;
                final List<BookmarkEntity> uniqueBookmarks = new ArrayList<>();
                for (BookmarkEntity bookmark : mappedBookmarks) {
                    // previousContentId starts as null, so the first bookmark is always kept; for
                    // content ids A, A, B the kept list is the first A and B.
                    if (!bookmark.contentId.equals(previousContentId)) {
                        uniqueBookmarks.add(bookmark);
                    }
                    previousContentId = bookmark.contentId;
                }

                contentProvider.replaceBookmarks(uniqueBookmarks);
                contentProvider.updateLastPlayedPositionAndTimestamp(uniqueBookmarks);
                // HTTP 206 marks a partial response, in which only some of the requested bookmarks
                // came back.
                if (response.code() == HttpURLConnection.HTTP_PARTIAL)
                {
                    // The full mapped list is passed here, so a bookmark dropped as a duplicate
                    // still counts as received.
                    collectMatchedIds(bookmarkEntities, mappedBookmarks);
                }
                else
                {
                    collectIds(bookmarkEntities);
                }
            }
            // The result is true even when the body is null, in which case nothing is stored or
            // marked.
            result = true;
        }
        else
        {
            StringBuilder message = new StringBuilder("Failed to get bookmarks metadata for bouquet: ");
            message.append(bouquet).append(", subBouquet: ").append(subBouquet);
        }

        return result;
    }

    /**
     * Builds a set of the received uuids, then keeps the requested uuids found in it, in request
     * order; a uuid repeated in the request is added once per occurrence.
     */
    private void collectMatchedIds(final List<BookmarkEntity> requestedBookmarks,
                                   final List<BookmarkEntity> matchedBookmarks)
    {
        Set<String> receivedBookmarkIds = new HashSet<>();
        for (BookmarkEntity matchedBookmark : matchedBookmarks)
        {
            receivedBookmarkIds.add(matchedBookmark.uuid);
        }
        final List<String> matchedBookmarkIds = new ArrayList<>();
        for (BookmarkEntity requestedBookmark : requestedBookmarks)
        {
            String id = requestedBookmark.uuid;
            if (receivedBookmarkIds.contains(id))
            {
                matchedBookmarkIds.add(id);
            }
        }
        contentProvider.markBecsEnriched(matchedBookmarkIds);
    }

    /**
     * Marks every requested uuid as enriched, whether or not the response held a matching entry.
     */
    private void collectIds(final List<BookmarkEntity> requestedBookmarks)
    {
        final List<String> matchedBookmarkIds = new ArrayList<>();
        for (BookmarkEntity requestedBookmark : requestedBookmarks)
        {
            matchedBookmarkIds.add(requestedBookmark.uuid);
        }
        contentProvider.markBecsEnriched(matchedBookmarkIds);
    }
}
