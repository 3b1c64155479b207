package com.welravel.uma.ethan.api.vod;

import static org.junit.Assert.assertEquals;

import com.welravel.uma.utils.GsonProvider;

import org.junit.Test;

/**
 * The content details of a download larger than 2 GB are read with their size.
 */
public class VodAssetDetailsTest {
    @Test
    public void theDetailsOfALargeDownloadAreReadWithItsSize() {
        VodAssetDetails details = GsonProvider.getGson()
                .fromJson("{\"t\":\"Film\",\"size\":3000000000}", VodAssetDetails.class);
        assertEquals(3000000000L, details.fileSize);
    }
}
