/*
 * Extends the form presenter with captcha handling. start and reloadCaptcha both submit the
 * "request-captcha" action, and sendAction intercepts that action and runs the request off the
 * main thread. The response then passes through HasCaptchaPredicate, CaptchaIdConsumer and
 * ResponseExtractor, so each link reaches CaptchaResponseConsumer, which sets the image on the
 * view or the audio source on the player. The stored captchaId is served back through fieldValue,
 * and playAudio plays whatever source the last response set.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.ui.form.AuthPresenter;
import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.uimodel.RangoUiAction;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;
import com.welravel.rangoauthentication.uimodel.RangoUiField;
import com.welravel.rangoauthentication.util.SoundPlayer;

import android.media.MediaPlayer;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.Map;

public final class CaptchaPresenter
    extends AuthPresenter
    implements CaptchaContract.LoginPresenter {
    final CaptchaContract.ImageLoadListener captchaView;
    private final SchedulerProvider schedulers;
    /**
     * Set from the latest captcha response and null until one arrives, so the captchaId field
     * reads null before then.
     */
    public String captchaId;
    final SoundPlayer audioPlayer;
    private final RangoRequestClient captchaApi;

    public CaptchaPresenter(
        Contract.ViewCallbacks p_view,
        SchedulerProvider p_schedulers,
        RangoRequestClient p_network,
        CompositeDisposable p_subscriptions,
        RangoUiEntity form,
        CaptchaContract.ImageLoadListener captchaView,
        SoundPlayer player) {
        super(p_view, p_schedulers, p_network, p_subscriptions, form, captchaView);
        this.captchaView = captchaView;
        captchaApi = p_network;
        schedulers = p_schedulers;
        audioPlayer = player;
    }

    @Override
    public void start() {
        super.start();
        submitAction("request-captcha");
    }

    @Override
    public void playAudio() {
        SoundPlayer player = audioPlayer;
        // The audio source is only filled in when a response carries an audio link, so calling
        // this before that throws.
        if (player.source == null) {
            throw new IllegalArgumentException("Can't play sound from null url");
        }
        // Stopping and then resetting lets a second tap restart playback from the beginning with
        // the current source.
        if (player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.stop();
        }
        try {
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(player.source);
            // prepareAsync returns at once; playback starts when the audio is ready.
            player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.mediaPlayer.prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void reloadCaptcha() {
        submitAction("request-captcha");
    }


    @Override
    public void sendAction(RangoUiAction form, Map<String, String> fields) {
        // Every other action name falls through to the base presenter's handling.
        if (form.name.equals("request-captcha")) {
            // Keeps the captcha id, then hands each returned link to the view or the sound player
            track(captchaApi.execute(form.type, form.href, fields)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainScheduler())
                .toFlowable()
                .filter(HasCaptchaPredicate.instance)
                .doOnNext(new CaptchaIdConsumer(this))
                .flatMapIterable(ResponseExtractor.instance)
                .subscribe(new CaptchaResponseConsumer(this),
                    new CaptchaErrorConsumer(this)));
        } else
            super.sendAction(form, fields);
    }


    @Override
    public String fieldValue(RangoUiField field) {
        // The captchaId field is answered from the stored id rather than by the base presenter.
        if (field.name.equals("captchaId")) {
            return captchaId;
        } else
            return super.fieldValue(field);

    }

    public enum CaptchaType {CAPTCHAIMAGE, CAPTCHAAUDIO}
}
