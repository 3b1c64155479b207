/*
 * Checks that filter keeps the elements that match one predicate and filterByAll those that match
 * every predicate, both in input order. It also checks that VideoEventMapper lets the 3D flag
 * override the video type and maps a null type to VIDEO_NONE.
 */
package com.welravel.uma.utils;

import static org.junit.Assert.assertEquals;

import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CollectionFiltersTest {

    @Test
    public void filtersKeepTheMatchingElementsInOrder() {
        // Worked case: from 5, 2, 8, 3, 6, even keeps 2, 8, 6; "bigger than 4" keeps 5, 8, 6; both
        // together keep 8, 6.
        List<Integer> numbers = Arrays.asList(5, 2, 8, 3, 6);
        CollectionFilters.Predicate<Integer> even = new CollectionFilters.Predicate<Integer>() {
            @Override
            public boolean apply(Integer number) {
                return number % 2 == 0;
            }
        };
        CollectionFilters.Predicate<Integer> big = new CollectionFilters.Predicate<Integer>() {
            @Override
            public boolean apply(Integer number) {
                return number > 4;
            }
        };
        assertEquals(Arrays.asList(2, 8, 6), CollectionFilters.filter(numbers, even));
        assertEquals(Arrays.asList(5, 8, 6), CollectionFilters.filter(numbers, big));
        // The second predicate is a new instance that behaves like big, so the result does not
        // depend on reusing the same object.
        assertEquals(Arrays.asList(8, 6), CollectionFilters.filterByAll(numbers, Arrays.asList(even,
                new CollectionFilters.Predicate<Integer>() {
                    @Override
                    public boolean apply(Integer number) {
                        return number > 4;
                    }
                })));
    }

    @Test
    public void videoTypesMapToEventTypesWith3dFirst() {
        // HD with the 3D flag set gives VIDEO_3D, not an HD event.
        assertEquals(EventType.VIDEO_3D, VideoEventMapper.toEventType(VideoType.VIDEO_HD, true));
        assertEquals(EventType.VIDEO_UHD, VideoEventMapper.toEventType(VideoType.VIDEO_4K, false));
        assertEquals(EventType.VIDEO_AU, VideoEventMapper.toEventType(VideoType.VIDEO_RA, false));
        // A null type with the flag off gives VIDEO_NONE rather than throwing.
        assertEquals(EventType.VIDEO_NONE, VideoEventMapper.toEventType(null, false));
    }
}
