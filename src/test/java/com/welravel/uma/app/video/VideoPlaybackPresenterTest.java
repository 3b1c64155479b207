/*
 * Drives VideoPlaybackPresenter with recording fakes for its view interfaces. Every call on a fake
 * is logged in one shared list, and the tests assert on that list. Each presenter is built by one
 * helper that clears the log after setup, so a test sees only what its own calls caused. The
 * presenter's clock is fixed at 60000 ms. That value shows up as the third argument of the saved
 * progress.
 */
package com.welravel.uma.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sky.playerframework.player.addons.b.ConnectionType;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.RatingAccessPolicy;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.app.video.playerui.PlayerUiView;
import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.utils.date.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player screen's presenter: streaming over mobile data, saving where an on-demand programme
 * was left, and the event boundary on a live channel.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackPresenterTest {

    /**
     * Shared by every fake, and cleared between phases of a test.
     */
    private final List<String> calls = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fixed time source, so the time passed to saveProgress is always 60000.
     */
    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource(60_000L));
    private PlaybackInfo shown;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // A dynamic proxy that implements the interface and logs each call as its name plus
        // Arrays.toString of its arguments, or the bare name for no arguments. For example,
        // saveProgress("crid", 42, 60000, false, 0) is logged as "saveProgress[crid, 42, 60000,
        // false, 0]".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            // Boolean methods answer false, and methods returning PlaybackInfo answer the current
            // value of shown. Every other method answers null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE
                    : method.getReturnType() == PlaybackInfo.class ? shown : null;
        });
    }

    private VideoPlaybackPresenter presenter(ItemType type, boolean eventBoundary) {
        UmaPlaybackParams params = new UmaPlaybackParams("channel", type);
        // One recorded view serves both the presenter and its PlaybackStatus, so calls from either
        // end up in the same log.
        VideoPlaybackView view = recorder(VideoPlaybackView.class);
        VideoPlaybackPresenter presenter = new VideoPlaybackPresenter(context, params, recorder(PinValidator.class),
                view, recorder(RestrictionView.class), true,
                new PinEntryPresenter(context, new RatingAccessPolicy(clock), clock), eventBoundary,
                new PlaybackStatus(view, eventBoundary), new MobileDataPreference(context), recorder(PinPrompt.class),
                clock, recorder(PlaybackProgressListener.class),
                new RestartHandler(true, null, null, null, null, null, null));
        presenter.setPlayerUi(recorder(PlayerUiView.class));
        // Drops the calls made by the constructor and by setPlayerUi.
        calls.clear();
        return presenter;
    }

    @Test
    public void mobileDataPausesStreamingAndAsksOnce() {
        VideoPlaybackPresenter presenter = presenter(ItemType.LINEAR_OTT, false);
        // A static, app-wide flag; the presenter is expected to clear it when it pauses for mobile
        // data.
        UmaApplicationBase.setPlaybackActive(true);
        presenter.onConnectionChanged(ConnectionType.MOBILE_DATA);
        // The repeated MOBILE_DATA change and the later WIFI change must not bring up a second
        // dialog; the count below must be exactly one.
        presenter.onConnectionChanged(ConnectionType.MOBILE_DATA);
        presenter.onConnectionChanged(ConnectionType.WIFI);
        assertFalse(UmaApplicationBase.isPlaybackActive());
        assertTrue(calls.contains("pausePlayback"));
        assertEquals(1, calls.stream().filter(call -> call.startsWith("showDialog")).count());

        calls.clear();
        // A downloaded file plays without the network, so a switch to mobile data asks nothing.
        presenter(ItemType.LOCAL_OTT_DOWNLOAD_FILE, false).onConnectionChanged(ConnectionType.MOBILE_DATA);
        assertTrue(calls.toString(), calls.stream().noneMatch(call -> call.startsWith("showDialog")));
    }

    @Test
    public void onDemandPositionIsSavedAndKeptAfterTheEnd() {
        VideoPlaybackPresenter presenter = presenter(ItemType.VOD_OTT, false);
        PlaybackInfo info = new PlaybackInfo();
        info.player = ItemType.VOD_OTT;
        info.name = "crid";
        info.offset = 42;
        presenter.onPlaybackInfo(info);
        // Arguments in order: the info's name, its offset 42, the clock's 60000, false and 0.
        assertTrue(calls.toString(), calls.contains("saveProgress[crid, 42, 60000, false, 0]"));

        // Stopped at 42 s, then ended: the end reports position 0, but 42 s is what is saved.
        shown = info;
        // From here on, any fake method returning PlaybackInfo hands back info.
        presenter.show();
        presenter.onSuccess();
        PlaybackInfo ended = new PlaybackInfo();
        ended.player = ItemType.VOD_OTT;
        calls.clear();
        // ended keeps the defaults of a new PlaybackInfo, so its name is null and its offset is 0.
        presenter.onPlaybackInfo(ended);
        assertEquals(Arrays.asList("saveProgress[crid, 42, 60000, false, 0]"), calls);
    }

    @Test
    public void playingPastTheEventBoundaryEndsLivePlayback() {
        VideoPlaybackPresenter presenter = presenter(ItemType.LINEAR_OTT, true);
        // Feeds positions from 1000 to 7000 ms, a second apart, and none of them finishes
        // playback. The boundary therefore lies after 7000 and at or before 8000.
        for (int position = 1000; position <= 7000; position += 1000) {
            presenter.onPlaybackPosition(position);
        }
        assertFalse(calls.contains("onPlaybackFinished"));
        presenter.onPlaybackPosition(8000);
        assertTrue(calls.contains("onPlaybackFinished"));
    }
}
