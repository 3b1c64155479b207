/*
 * Builds playback parameters from a downloaded programme's metadata and checks the values read
 * back from them. It then writes them to a Parcel and reads them back through CREATOR, checking
 * that the copy equals the original.
 */
package com.welravel.uma.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Playback parameters of a downloaded programme, and their trip through a Parcel (how they reach
 * the player screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UmaPlaybackParamsTest {

    @Test
    public void downloadedProgrammeSurvivesTheParcel() {
        DownloadMetadata metadata = new DownloadMetadata();
        metadata.uuid = "asset-1";
        metadata.title = "Film";
        metadata.channelName = "Channel";
        // The duration is in milliseconds: 5999_000 ms reads back as 5999 seconds, while
        // broadcastTime 1234 reads back unchanged.
        metadata.duration = 5999_000L;
        metadata.broadcastTime = 1234L;
        UmaPlaybackParams params = new UmaPlaybackParams(metadata);
        params.setItemType(ItemType.LOCAL_OTT_DOWNLOAD_FILE);
        assertEquals("asset-1", params.getAssetUuid());
        assertEquals("Film", params.getProgrammeName());
        assertEquals(5999, params.getDurationSeconds());
        assertEquals(1234L, params.getBroadcastDateInSeconds());
        // With the item type LOCAL_OTT_DOWNLOAD_FILE, the overridden streaming type reads "dvod".
        assertEquals("dvod", params.getOverriddenStreamingType());

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound before
        // createFromParcel can read from the start.
        parcel.setDataPosition(0);
        UmaPlaybackParams copy = (UmaPlaybackParams) UmaPlaybackParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(params, copy);
        // The download metadata sets no SPS OTT data, so it is still null after the round trip.
        assertNull(copy.getSpsOttData());
    }
}
