/*
 * Builds playback choices locally from bookmarks, with no network step. Each bookmark is wrapped,
 * and any bookmark the composite check reports as fully watched is dropped. The remaining choices
 * are sorted with the sorter's comparator and cut by the sorter's limit function given MAX_ITEMS.
 * The result is one list, emitted after the input completes.
 */
package com.welravel.uma.app.continuewatching;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.continuewatching.domain.fullywatched.CompositeFullyWatchedCheck;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.playaction.PlaybackChoice;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public final class ContinueWatchingPipeline implements ContinueWatchingTransformer {
    private final ItemSorter sorter;
    private final int limit;
    final CompositeFullyWatchedCheck filter;

    public ContinueWatchingPipeline(ItemSorter sorter, CompositeFullyWatchedCheck filter) {
        this.sorter = sorter;
        this.limit = ContinueWatchingRepository.MAX_ITEMS;
        this.filter = filter;
    }

    @Override
    public final Observable<List<PlaybackChoice>> transform(Observable<BookmarkEntity> input) {
        return input
                .map(new Function<BookmarkEntity, PlaybackChoice>() {
                    @Override
                    public final PlaybackChoice apply(BookmarkEntity input) throws Exception {
                        return new PlaybackChoice(input);
                    }
                })
                .filter(new Predicate<PlaybackChoice>() {
                    @Override
                    public final boolean test(PlaybackChoice playbackChoice) throws Exception {
                        // Filtering runs before sorting and limiting, so a dropped bookmark never
                        // takes one of the limited slots.
                        return !filter.isFullyWatched(playbackChoice.bookmark);
                    }
                })
                .toSortedList(sorter.getComparator())
                .flatMap(sorter.limit(limit))
                .toObservable();
    }
}
