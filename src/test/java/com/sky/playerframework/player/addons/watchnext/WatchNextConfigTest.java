/*
 * Checks computeSeekOffset. With no entries, the prompt comes 30,000 ms before the end. After
 * putSeekOffset, each duration takes the offset of the first entry whose key is at least that
 * duration, or the last entry when it is past every key.
 */
package com.sky.playerframework.player.addons.watchnext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WatchNextConfigTest {

    @Test
    public void thePromptComesTheOffsetOfTheFirstLongerEntryBeforeTheEnd() {
        WatchNextConfig config = new WatchNextConfig(true, true, false, 10);
        assertEquals(70000, config.computeSeekOffset(100000));

        config.putSeekOffset(60000, 10000);
        config.putSeekOffset(120000, 20000);
        // 50,000 and 60,000 both fall under the 60,000 key (offset 10,000), 100,000 under 120,000
        // (offset 20,000), and 200,000 is past every key and also takes 20,000.
        assertEquals(40000, config.computeSeekOffset(50000));
        assertEquals(50000, config.computeSeekOffset(60000));
        assertEquals(80000, config.computeSeekOffset(100000));
        assertEquals(180000, config.computeSeekOffset(200000));
    }
}
