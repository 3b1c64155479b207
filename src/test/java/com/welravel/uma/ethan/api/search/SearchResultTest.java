package com.welravel.uma.ethan.api.search;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * A result equal to one in a hash set is found there: the same programme under another title,
 * and a result without a uuid that has the same title.
 */
public class SearchResultTest {
    @Test
    public void equalResultsAreFoundInAHashSet() {
        HashSet<SearchResult> results = new HashSet<>(Collections.singleton(
                new SearchResult("Film", null, UuidType.PROGRAMME, "p-1")));
        assertTrue(results.contains(new SearchResult("Film (HD)", null, UuidType.PROGRAMME, "p-1")));
        assertTrue(results.contains(new SearchResult("Film", null, (String) null, null)));
    }
}
