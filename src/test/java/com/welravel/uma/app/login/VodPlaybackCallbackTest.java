/*
 * Builds a real LinearPlaybackController and PinEntryPresenter on a clock fixed at noon, with
 * every other collaborator a recording proxy, and launches downloads of several ratings through
 * OttActionHandler. play() starts each launch as it runs after sign-in is confirmed, and returns
 * only the requestPin and launch calls in order. Each assertion therefore shows whether the PIN
 * was asked or the player was started. The controller keeps the waiting launch between calls, so
 * the test clears playbackStarted by hand after an unlock.
 */
package com.welravel.uma.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.welravel.uma.app.boxcontrol.EthanBoxSession.ActiveCheck;
import com.welravel.uma.app.login.action.ActionTrackerImpl;
import com.welravel.uma.app.parentalcontrol.OttRatingPolicy;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.pinlock.NoPinLockout;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.sideload.SideloadStateListener;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.facade.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The VOD launch's parental check: the play info's rating decides whether the PIN is asked before
 * the player starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VodPlaybackCallbackTest {

    /**
     * Names of every method called on any recorder, in call order; all recorders write to this one
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records each call; the play info request answers with the asset id as the rating. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("fetchPlayInfo")) {
                // Answered synchronously: the callback runs before the proxy returns, with
                // fetchPlayInfo's first argument as the rating.
                PlaybackReportRequest response = new PlaybackReportRequest();
                response.rating = (String) args[0];
                ((ResultCallback<PlaybackReportRequest>) args[1]).onResult(response);
            }
            if (method.getReturnType() == boolean.class) {
                // isBookmarked("1234") is the only call that answers true; every other boolean
                // method answers false.
                return method.getName().equals("isBookmarked") && "1234".equals(args[0]);
            }
            // int methods get 0 because a proxy that returns null for a primitive return type
            // throws NullPointerException; every other return type, void included, gets null.
            return method.getReturnType() == int.class ? 0 : null;
        });
    }

    @Test
    public void restrictedContentAsksForThePinEveryTimeAndOtherContentPlays() {
        // A clock fixed at 12 hours after the epoch, shared by the rating policy and the PIN
        // entry.
        CalendarProvider noon = new CalendarProvider(new FixedTimeSource(TimeUnit.HOURS.toMillis(12)));
        PinEntryPresenter pinEntry = new PinEntryPresenter(RuntimeEnvironment.getApplication(), new OttRatingPolicy(noon), noon);
        LinearPlaybackController controller = new LinearPlaybackController(recorder(SideloadStateListener.class),
                recorder(RestrictionView.class), recorder(SpsLibraryApi.class), pinEntry, recorder(PinPrompt.class), new NoPinLockout());
        OttActionHandler handler = new OttActionHandler(RuntimeEnvironment.getApplication(), null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, controller, null, null, new ActionTrackerImpl(0), null, false);

        // A rating of 12 goes straight to launch; a rating of 18 asks for the PIN without
        // launching.
        assertEquals(Collections.singletonList("launch"), play(handler, "12"));
        assertEquals(Collections.singletonList("requestPin"), play(handler, "18"));
        // After the PIN request, the controller holds a launcher for the PIN to resume.
        assertNotNull(controller.sideloadLauncher);

        // The right PIN starts the parked launch; closing the PIN dialog then ends that playback
        // (PinDialogFragment.onDismiss -> hide -> onFailure, which needs the app's event bus).
        calls.clear();
        controller.showMessage("1234");
        // Of the filtered names, only isBookmarked and launch were called, in that order;
        // isBookmarked is the recorder call that answers true for 1234.
        assertEquals(Arrays.asList("isBookmarked", "launch"), only("isBookmarked", "launch"));
        controller.playbackStarted = false;

        // That unlock does not carry over to the next restricted item.
        assertEquals(Collections.singletonList("requestPin"), play(handler, "16"));

        // Nor does a wrong PIN unlock it.
        controller.showMessage("0000");
        assertEquals(Collections.singletonList("requestPin"), play(handler, "16"));
    }

    /** Launches VOD rated {@code rating} as the program does once sign-in is confirmed. */
    private List<String> play(OttActionHandler handler, String rating) {
        // The rating is the item's third constructor argument; the title, synopsis and id are
        // fixed.
        DownloadItem download = new DownloadItem("title", "synopsis", rating, "uuid");
        // The launch's first step asks for box control; refusing it stops before the real player.
        ActiveCheck boxControl = () -> calls.add("launch") && false;
        // Called before calls.clear(), so nothing that startPlayback records counts toward the
        // result.
        handler.videoPlayer.startPlayback();
        calls.clear();
        new VodPlaybackStarter(handler, download, new VodPlaybackCallback(handler, boxControl, download, null), null).onConfirmed();
        // Filtered so that other recorder calls made during the launch don't affect the
        // comparison.
        return only("requestPin", "launch");
    }

    private List<String> only(String... names) {
        List<String> kept = new ArrayList<>(calls);
        // retainAll keeps the calls' order and any repeats of the kept names.
        kept.retainAll(Arrays.asList(names));
        return kept;
    }
}
