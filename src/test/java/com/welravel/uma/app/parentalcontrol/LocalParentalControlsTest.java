/*
 * Sends five PINs through LocalParentalControls in quick succession. A library proxy records each
 * method called and answers false to any boolean method, and a callback proxy records each
 * callback. A PersistentPinLockout built on a fixed clock and a shared preferences file is passed
 * to the controls. After the main looper runs for one second, the library is expected to have been
 * asked three times and the callback dismissed five times.
 */
package com.welravel.uma.app.parentalcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welravel.uma.app.parentalcontrol.view.PinRequestCallback;
import com.welravel.uma.app.pinlock.PersistentPinLockout;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.utils.date.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalParentalControlsTest {

    @Test
    public void wrongPinsEnteredWithinASecondAreCheckedOnlyUntilTheLockout() {
        final List<String> calls = new ArrayList<>();
        SpsLibraryApi library = (SpsLibraryApi) Proxy.newProxyInstance(SpsLibraryApi.class.getClassLoader(),
                new Class<?>[]{SpsLibraryApi.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Boolean methods answer false, so each PIN check fails; all other methods
                    // answer null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        PinRequestCallback callback = (PinRequestCallback) Proxy.newProxyInstance(PinRequestCallback.class.getClassLoader(),
                new Class<?>[]{PinRequestCallback.class}, (proxy, method, args) -> calls.add(method.getName()));
        // The clock is fixed at a single time, so all five attempts fall at the same instant.
        PersistentPinLockout lockout = new PersistentPinLockout(new CalendarProvider(new FixedTimeSource(1_000_000L)),
                RuntimeEnvironment.getApplication().getSharedPreferences("pin", Context.MODE_PRIVATE), 60);
        LocalParentalControls controls = new LocalParentalControls(library, lockout);

        for (String pin : new String[]{"1111", "2222", "3333", "4444", "5555"}) {
            controls.requestRating(pin, callback);
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // Only three of the five PINs are expected to reach the library's isBookmarked check, but
        // every request still ends with onDismissed.
        assertEquals(3, calls.stream().filter("isBookmarked"::equals).count());
        assertEquals(5, calls.stream().filter("onDismissed"::equals).count());
    }
}
