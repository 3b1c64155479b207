/*
 * Builds a CarouselAdapter on three programmes and checks the looped page list and the page where
 * paging starts. It then ties the pagination dots to the adapter and checks which dot each page
 * lights, and finally the page counts for twelve programmes and for one.
 */
package com.welravel.uma.app.homepage.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.BaseCell;
import com.welravel.uma.app.common.collectionview.CollectionCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home carousel loops over at most ten programmes, with one page dot per programme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselTest {
    /**
     * Cells are titled from "Programme 0" upward, one per index.
     */
    private static List<CollectionCell> cells(int count) {
        List<CollectionCell> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cells.add(new BaseCell("Programme " + i));
        }
        return cells;
    }

    @Test
    public void pagesWrapAroundAndEachPageLightsTheDotOfItsProgramme() {
        Context context = RuntimeEnvironment.getApplication();
        CarouselAdapter adapter = new CarouselAdapter(context, null, R.layout.home_carousel_item);
        List<CollectionCell> three = cells(3);
        adapter.setItems(three);

        // With three programmes the list gets the last one in front and the first one at the back,
        // [2, 0, 1, 2, 0], and paging starts at index 1, the first real programme.
        assertEquals(Arrays.asList(three.get(2), three.get(0), three.get(1), three.get(2), three.get(0)), adapter.items);
        assertEquals(1, adapter.getStartPosition());

        PaginationControl dots = new PaginationControl(context);
        dots.setupDots(adapter);
        assertEquals(3, dots.getChildCount());
        // Following the padded list: page 4 holds programme 0, page 2 programme 1, and pages 0 and
        // 3 programme 2.
        int[][] pageToDot = {{4, 0}, {2, 1}, {0, 2}, {3, 2}};
        for (int[] pair : pageToDot) {
            dots.onPageSelected(pair[0]);
            assertTrue(dots.getChildAt(pair[1]).isSelected());
        }

        // Twelve programmes give a count of 12, which matches ten kept plus the two wrap pages; a
        // single programme gets no wrap pages and starts at page 0.
        adapter.setItems(cells(12));
        assertEquals(12, adapter.getCount());
        adapter.setItems(cells(1));
        assertEquals(1, adapter.getCount());
        assertEquals(0, adapter.getStartPosition());
    }
}
