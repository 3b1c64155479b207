/*
 * Tests the PIN presenter by giving it proxy recorders for its view and listener, each call logged
 * as the method name plus its arguments, so assertions compare strings such as setSubtitle[1]. The
 * clock is pinned at time zero, so the access policy always sees the same moment. The digit test
 * idles the main looper before reading the log; the result test calls onPinResult with a mode set
 * and looks for the error, hint and cancelable texts.
 */
package com.welravel.uma.app.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.parentalcontrol.view.PinDialog;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.utils.date.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PIN screen's presenter: digits typed on the keypad, the PIN handed on once four are in, and
 * the texts shown after a wrong PIN or a lockout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinEntryPresenterTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * FixedTimeSource(0) holds the time still, so the presenter and its policy share one
     * unchanging clock.
     */
    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource(0));
    private final PinEntryPresenter presenter = new PinEntryPresenter(RuntimeEnvironment.getApplication(),
            new RatingAccessPolicy(clock), clock);

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Boolean methods must get a non-null answer from a proxy, so they return false;
            // everything else returns null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    {
        // Runs after the field initializers above, so presenter already exists when its view and
        // listener are replaced by recorders.
        presenter.view = recorder(RestrictionView.class);
        presenter.listener = recorder(PinDialog.class);
    }

    @Test
    public void fourDigitsAreHandedOnAndDeleteRemovesTheLast() {
        presenter.appendDigit('1');
        presenter.appendDigit('2');
        // showInvalid drops the 2, so after 3, 4 and 5 the entered PIN is 1345 and the 6 is not
        // part of what gets handed on.
        presenter.showInvalid();
        for (char digit : "3456".toCharArray()) {
            presenter.appendDigit(digit);
        }
        // Lets anything the presenter posted to the main looper run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls.contains("setSubtitle[1]"));
        assertTrue(calls.contains("setSubtitle[1345]"));
        assertEquals("showMessage[1345]", calls.get(calls.size() - 1));
    }

    @Test
    public void wrongPinsAndLockoutsTellTheUserWhatToDo() {
        presenter.setMode(PlaybackMode.NORMAL_PLAYBACK);
        // Arguments 2, 0, true give the wrong-PIN text, the hint Attempt 2 of 3 and a dialog that
        // cannot be cancelled.
        presenter.onPinResult(2, 0, true);
        assertTrue(calls.contains("showError[That PIN is not right.]"));
        assertTrue(calls.contains("setHint[Attempt 2 of 3]"));
        assertTrue(calls.contains("setCancelable[false]"));

        calls.clear();
        presenter.setMode(PlaybackMode.OTT_LINEAR_PLAYBACK);
        // 150 seconds come out as 2 minutes; with false and the OTT mode the dialog is cancelable.
        presenter.onPinResult(0, 150, false);
        assertTrue(calls.contains("showError[Too many wrong PINs: online PIN entry is blocked.]"));
        assertTrue(calls.contains("setHint[Try again in 2 minutes.]"));
        assertTrue(calls.contains("setCancelable[true]"));

        calls.clear();
        // Below a minute the wait is shown in seconds.
        presenter.onPinResult(0, 45, false);
        assertTrue(calls.contains("setHint[Try again in 45 seconds.]"));
    }
}
