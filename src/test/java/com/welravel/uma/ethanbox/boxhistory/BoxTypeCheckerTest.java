/*
 * The same checker answers differently after each save, so isPlusWing reads the store on every
 * call rather than keeping its first answer.
 */
package com.welravel.uma.ethanbox.boxhistory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The box type comes from the box saved last in the history: none, a box that streams, or one
 * that does not (a Plus wing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxTypeCheckerTest {

    /**
     * Builds properties with only the id and the streaming flag set.
     */
    private static EthanBoxProperties box(String id, boolean canStream) {
        EthanBoxProperties.Builder builder = new EthanBoxProperties.Builder();
        builder.boxId = id;
        builder.canStream = canStream;
        return builder.build();
    }

    @Test
    public void plusWingIsAKnownBoxThatCannotStream() {
        // A real store backed by the Robolectric application, starting empty, so the first answer
        // is false.
        BoxHistoryStore store = new BoxHistoryStore(RuntimeEnvironment.getApplication(), new Gson());
        BoxTypeChecker checker = new BoxTypeChecker(store);
        assertFalse(checker.isPlusWing());

        store.save("box_history_0", box("BOX1", false));
        assertTrue(checker.isPlusWing());

        // Overwriting the same key flips the answer back to false.
        store.save("box_history_0", box("BOX1", true));
        assertFalse(checker.isPlusWing());

        // Only the current slot is read back.
        store.save("box_history_1", box("BOX2", false));
        assertFalse(checker.isPlusWing());
    }
}
