/*
 * Fetches metadata for the given bookmark entities and matches each returned entry to an entity by
 * uuid. For each match it writes a programme id into that entity's OTT way to watch, then saves
 * the entities through the DAO. The three DAO calls run in order: replace the bookmarks, update
 * their programme ids, then mark the collected uuids as enriched. Any successful response returns
 * true, even when its body is null; a failed response returns false, and exceptions from the fetch
 * propagate to the caller.
 */
package com.welravel.uma.app.bookmark.metadata2;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.repository.remote.dto.ConsolidatedBookmarkDto;
import com.welravel.uma.app.bookmark.repository.remote.dto.ConsolidatedBookmarkEntryDto;
import com.welravel.uma.app.bookmark.metadata.BookmarkMetadataFetcher;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Retrieves ways to watch and saves them to content provider
 */
public final class ProgrammeWaysToWatchLoader implements BookmarkMetadataLoader
{
    private BookmarkDao contentProvider;
    private BookmarkMetadataFetcher bookmarkApi;

    public ProgrammeWaysToWatchLoader(final BookmarkDao contentProvider, final BookmarkMetadataFetcher bookmarkApi)
    {
        this.contentProvider = contentProvider;
        this.bookmarkApi = bookmarkApi;
    }

    @Override
    public final boolean loadMetadata(final int bouquet, final int subBouquet,
                                      final List<BookmarkEntity> bookmarkEntities) throws Exception
    {
        boolean result = false;
        final Response response = bookmarkApi.fetchMetadata(bouquet, subBouquet,
                bookmarkEntities);

        // On an unsuccessful response nothing is written to the DAO and the method returns false.
        if (response.isSuccessful())
        {
            final ConsolidatedBookmarkDto waysToWatchResponse = (ConsolidatedBookmarkDto) response.body();
            if (waysToWatchResponse != null)
            {
                final List<ConsolidatedBookmarkEntryDto> bookmarks = waysToWatchResponse.bookmarks;

                // Gathers the uuid of every entity the inner loop visits, matched or not, and
                // passes them to markBecsEnriched; when the response has no bookmarks this list
                // stays empty.
                final List<String> uuids = new ArrayList<>();

                for (final ConsolidatedBookmarkEntryDto bookmark : bookmarks)
                {
                    for (final BookmarkEntity entity : bookmarkEntities)
                    {
                        uuids.add(entity.uuid);

                        // The null check keeps a returned entry without a uuid from matching
                        // anything.
                        if (bookmark.uuid != null && bookmark.uuid.equals(entity.uuid))
                        {
                            // An entity with no programme gets a new one holding a single
                            // OttWayToWatch, so the assignment below has an OTT entry to write the
                            // id into.
                            if (entity.programme == null)
                            {
                                entity.programme = new WaysToWatchProgramme();
                                entity.programme.waysToWatch = new ArrayList<>();
                                entity.programme.waysToWatch.add(new OttWayToWatch());
                            }
                            // Prefers the bookmark's own contentId when it is playable, otherwise
                            // the first playable id. An empty playableIds list keeps the current id.
                            entity.programme.getOttWayToWatch().programmeId = bookmark.playableIds.contains
                                    (bookmark.contentId) ? bookmark.contentId : bookmark.playableIds.isEmpty()
                                    ? entity.programme.getOttWayToWatch().programmeId : bookmark.playableIds.get(0);
                            // Stops at the first matching entity, so one returned entry updates at
                            // most one entity.
                            break;
                        }
                    }
                }
                contentProvider.replaceBookmarks(bookmarkEntities);
                contentProvider.updateProgrammeIds(bookmarkEntities);
                contentProvider.markBecsEnriched(uuids);
            }
            // The result is true even when the body is null, in which case no DAO call is made.
            result = true;
        }
        else
        {
            StringBuilder message = new StringBuilder("Failed to get bookmarks metadata for bouquet: ");
            message.append(bouquet).append(", subBouquet: ").append(subBouquet);
        }

        return result;
    }
}
