/*
 * Folds the per-batch success flags collected by the enrichment transformer into one Boolean,
 * which is true only if every flag is true.
 */
package com.welravel.uma.app.bookmark.metadata;

import io.reactivex.functions.Function;

import java.util.List;

final class AllSucceededReducer implements Function<List<Boolean>, Boolean> {
    final BookmarkEnrichmentTransformer transformer;

    AllSucceededReducer(BookmarkEnrichmentTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public final Boolean apply(List<Boolean> success) throws Exception {
        // Starting at true makes an empty list report success, for example when no bookmark
        // reached the batches; the first false ends the loop early.
        boolean result = true;
        for (boolean b : success) {
            if (!b) {
                result = false;
                break;
            }
        }

        return result;
    }
}
