/*
 * Builds a ProgrammeImageLayoutNoFrame from code with no attributes and counts its direct children
 * whose id is programme_image_main; exactly one is expected, so inflating the children twice would
 * show up as a count of two.
 */
package com.welravel.uma.app.images;

import static org.junit.Assert.assertEquals;

import com.welravel.skyq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The programme image without the glass frame, as a layout or the code makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeImageLayoutNoFrameTest {

    @Test
    public void itsChildrenAreInflatedOnce() {
        ProgrammeImageLayoutNoFrame layout = new ProgrammeImageLayoutNoFrame(RuntimeEnvironment.getApplication(), null);

        int mainImages = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getId() == R.id.programme_image_main) {
                mainImages++;
            }
        }
        assertEquals(1, mainImages);
    }
}
