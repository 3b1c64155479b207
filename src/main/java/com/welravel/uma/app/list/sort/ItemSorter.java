/*
 * Sorting and limiting helpers for playback choices used in RxJava pipelines. getComparator yields
 * a comparator that splits choices by whether they hold a PVR selection. limit yields a Function
 * that trims a list and wraps it in a Single, in the shape flatMap expects.
 */
package com.welravel.uma.app.list.sort;

import com.welravel.uma.app.continuewatching.BookmarkTimeComparator;
import com.welravel.uma.app.recommendations.MyQRecommendations;
import com.welravel.uma.app.playaction.PlaybackChoice;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Comparator;
import java.util.List;

public final class ItemSorter {

    final MyQRecommendations.PartiallyWatchedComparator comparator;
    private final BookmarkTimeComparator timeComparator;

    public ItemSorter(MyQRecommendations.PartiallyWatchedComparator partiallyWatchedComparator, BookmarkTimeComparator bookmarkTimeComparator) {
        comparator = partiallyWatchedComparator;
        timeComparator = bookmarkTimeComparator;
    }

    /**
     * Choices with a PVR selection sort ahead of those without; within each group the matching
     * rule applies, so the order does not depend on argument order.
     */
    public final Comparator<PlaybackChoice> getComparator() {
        return new Comparator() {
            @Override
            public final int compare(Object obj, Object obj2) {
                PlaybackChoice first = (PlaybackChoice) obj;
                PlaybackChoice second = (PlaybackChoice) obj2;
                // Choices with a PVR selection are ordered by last played, the rest by bookmark time
                if (first.hasPvrSelection() != second.hasPvrSelection()) {
                    // Example: a choice with a PVR selection compared against one without returns
                    // -1, placing the PVR choice first.
                    return first.hasPvrSelection() ? -1 : 1;
                }
                return first.hasPvrSelection()
                        ? ItemSorter.this.comparator.compareByLastPlayed(first.pvrSelection, second.pvrSelection)
                        : BookmarkTimeComparator.compareByTime(first.bookmark, second.bookmark);
            }
        };
    }

    public final Function<List<PlaybackChoice>, SingleSource<List<PlaybackChoice>>> limit(final int i) {
        return new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                List list = (List) obj;
                // Example: with i of 3, a five-item list becomes its first three items and a
                // two-item list passes through unchanged; subList returns a view backed by the
                // original list, not a copy.
                if (list.size() > i) {
                    obj = list.subList(0, i);
                } else {
                    obj = list;
                }
                return Single.just(obj);
            }
        };
    }
}
