/*
 * Checks that starting the captcha presenter follows the page's request-captcha GET action and
 * then routes what comes back. The image link goes to the view, the audio link to the sound
 * player, and the captcha id into the hidden field's value. A fake server records each GET and
 * answers with whatever JSON captchaResponse holds at that moment; every other HTTP verb fails
 * with an AssertionError. Both schedulers are trampoline, so start() completes the request and its
 * handling before it returns. View, server and host events go into one list, so each asserted
 * string checks their order as well as their content.
 */
package com.welravel.rangoauthentication.captcha;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.RangoAuthenticationService;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.response.HalEntity;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;
import com.welravel.rangoauthentication.uimodel.RangoUiField;
import com.welravel.rangoauthentication.util.SoundPlayer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CaptchaPresenterTest {

    /**
     * One log shared by the view, the server and the host, compared as a whole through toString.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * JSON body the fake server returns on the next GET; a test may change it between presenter
     * starts.
     */
    private String captchaResponse;

    /**
     * Only findView and the no-argument showError record anything; readFieldValue returns the
     * value it was given unchanged.
     */
    private final CaptchaContract.ImageLoadListener view = new CaptchaContract.ImageLoadListener() {
        @Override
        public void findView(String imageUrl) {
            seen.add("image " + imageUrl);
        }

        @Override
        public void showSuccess() {
        }

        @Override
        public void showError() {
            seen.add("error");
        }

        @Override
        public void setClickListener(String fieldId, View.OnClickListener listener) {
        }

        @Override
        public void setFieldValue(String fieldId, String value) {
        }

        @Override
        public void showError(String id, String code, String message) {
        }

        @Override
        public void openUrl(String url) {
        }

        @Override
        public String readFieldValue(String fieldId, String fieldType, String value) {
            return value;
        }
    };

    private final RangoAuthenticationService server = new RangoAuthenticationService() {
        @Override
        public Single<HalEntity> getRequest(String url) {
            seen.add("GET " + url);
            // Parsed when the request is made, not when the server is built, so each start sees
            // the response set just before it.
            return Single.just(new Gson().fromJson(captchaResponse, HalEntity.class));
        }

        @Override
        public Single<HalEntity> postRequest(String url, Map<String, String> body) {
            // Any non-GET request fails the test, with its url as the message.
            throw new AssertionError(url);
        }

        @Override
        public Single<HalEntity> putRequest(String url, Map<String, String> body) {
            throw new AssertionError(url);
        }

        @Override
        public Single<HalEntity> deleteRequest(String url, Map<String, String> body) {
            throw new AssertionError(url);
        }

        @Override
        public Single<HalEntity> patchRequest(String url, Map<String, String> body) {
            throw new AssertionError(url);
        }
    };

    private CaptchaPresenter startedPresenter(SoundPlayer player) {
        HalEntity page = new Gson().fromJson("{\"class\":[\"securitycheck\"],\"actions\":[{\"name\":\"request-captcha\","
                + "\"method\":\"GET\",\"href\":\"https://captcha/\"}]}", HalEntity.class);
        // Trampoline runs work at once on the calling thread, which makes the request and its
        // result synchronous inside start().
        SchedulerProvider now = new SchedulerProvider() {
            @Override
            public Scheduler ioScheduler() {
                return Schedulers.trampoline();
            }

            @Override
            public Scheduler mainScheduler() {
                return Schedulers.trampoline();
            }
        };
        // Host errors are logged as "failed ...", so an unexpected failure would appear in the
        // asserted log.
        Contract.ViewCallbacks host = new Contract.ViewCallbacks() {
            @Override
            public void onError(Throwable t) {
                seen.add("failed " + t);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onResult(Single<HalEntity> response) {
            }

            @Override
            public void onCleared() {
            }
        };
        CaptchaPresenter presenter = new CaptchaPresenter(host, now, new RangoRequestClient(server),
                new CompositeDisposable(), new RangoUiEntityMapper().mapEntity(page), view, player);
        presenter.start();
        return presenter;
    }

    @Test
    public void startingFetchesACaptchaWhoseImageIsShownAndWhoseIdAndSoundAreKept() {
        captchaResponse = "{\"properties\":{\"captchaId\":\"c-1\"},\"links\":["
                + "{\"type\":\"captchaImage\",\"href\":\"https://captcha/1.png\"},"
                + "{\"type\":\"captchaAudio\",\"href\":\"https://captcha/1.mp3\"}]}";
        SoundPlayer player = new SoundPlayer();

        CaptchaPresenter presenter = startedPresenter(player);

        // Exactly one GET, to the action's href, followed by the view being given the captchaImage
        // href.
        assertEquals("[GET https://captcha/, image https://captcha/1.png]", seen.toString());
        // The captchaAudio href becomes the player's source.
        assertEquals("https://captcha/1.mp3", player.source);
        // A hidden captchaId field takes "c-1" from the response properties instead of its own
        // null value.
        assertEquals("c-1", presenter.fieldValue(new RangoUiField("captchaId", "hidden", null, null)));
        // Any other field keeps the value the view reads back, here "typed".
        assertEquals("typed", presenter.fieldValue(new RangoUiField("captcha", "text", "typed", null)));
    }

    @Test
    public void aCaptchaLinkOfUnknownTypeShowsTheErrorStateAndOneWithoutIdIsIgnored() {
        // Has a captcha id, but its only link is of type video.
        captchaResponse = "{\"properties\":{\"captchaId\":\"c-2\"},\"links\":[{\"type\":\"video\",\"href\":\"x\"}]}";
        startedPresenter(new SoundPlayer());
        // Has an image link, but there is no captchaId in properties.
        captchaResponse = "{\"links\":[{\"type\":\"captchaImage\",\"href\":\"https://captcha/2.png\"}]}";
        startedPresenter(new SoundPlayer());

        // The video link produces "error". The response without an id adds nothing after its GET.
        // Neither start logs a host failure.
        assertEquals("[GET https://captcha/, error, GET https://captcha/]", seen.toString());
    }
}
