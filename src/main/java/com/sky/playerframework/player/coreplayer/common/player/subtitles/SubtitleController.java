/*
 * Drives subtitle display for one player: attach registers it as a player listener, and the
 * player's state changes then drive creation and restarting of a lazily built SubtitleOverlay and
 * its presenter. Font size, style, typeface, visibility and the subtitle source can all be set
 * before the overlay exists; they are stored in fields and replayed onto the overlay when play
 * creates it. Two source kinds are tracked (a URL or inline text), chosen by fromText, and they
 * take different restart paths. release tears down the presenter, executor and views and
 * unregisters from the player.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.common.player.ColorValue;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.flags.LoadFlag;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.FileSubtitleLoader;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.PlaybackPositionSource;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleListener;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleOverlay;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Subtitles Controller - image and text
 */
public final class SubtitleController extends DefaultPlayerListener implements SubtitleRenderer, PlaybackPositionSource {
    /**
     * Holds either a URL or inline subtitle text; fromText tells which, and play feeds it to the
     * matching overlay setter.
     */
    private String subtitleText;
    private WeakReference<PlayerInterface> playerRef;
    /**
     * Last foreground or background state, kept so that a newly created overlay starts with the
     * right panel visibility.
     */
    private boolean visible;
    /**
     * Set by play and cleared by start and release; onSeek and onPlaybackStateChanged act only
     * while it is true.
     */
    private boolean playing;
    private ColorValue settings;
    private SubtitleOverlay renderer;
    private Context context;
    private ViewGroup container;
    private SubtitleListener trackHolder;
    private String styleName;
    private Typeface typeface;
    private boolean fromText;
    /**
     * Latest state reported by the player; play builds the overlay only once this is PLAYING.
     */
    private PlaybackState playbackState = PlaybackState.CLOSED;

    public SubtitleController() {
        settings = new ColorValue();
    }

    @Override
    public void attach(Context ctx, ViewGroup viewGroup, PlayerInterface p, SubtitleListener holder) {
        context = ctx;
        container = viewGroup;
        playerRef = new WeakReference<>(p);
        trackHolder = holder;
        p.addPlayerListener(this);
    }

    @Override
    public void start() {
        // Clearing playing means player state changes are ignored until play is called again.
        playing = false;
        if (renderer != null) {
            renderer.startRendering();
        }
    }


    @Override
    public void play() {
        playing = true;
        // When play arrives before the player reports PLAYING, only the flag is set; the later
        // PLAYING state reaches play again through onPlaybackStateChanged, which then does this
        // work.
        if (playbackState == PlaybackState.PLAYING) {
            if (renderer == null) {
                // Settings stored while no overlay existed are applied right after creation, so
                // calls made before the first play are not lost.
                renderer = new SubtitleOverlay(context, this, trackHolder, container, (byte) 0);
                LoadFlag.markLoaded();
                renderer.setPanelVisible(visible);
                if (settings.colorSet)
                    renderer.setTextSize(settings.getColor());
                if (styleName != null && !styleName.isEmpty())
                    renderer.setTypefaceName(styleName);
                if (typeface != null)
                    renderer.setTypeface(typeface);
                if (subtitleText != null && !subtitleText.isEmpty())
                    if (fromText) {
                        renderer.setSecondLanguage(subtitleText);
                    } else {
                        renderer.setFirstLanguage(subtitleText);
                    }
            }
            if (fromText) {
                SubtitleOverlay overlay = renderer;
                if (overlay.presenter != null) {
                    com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleController presenter = overlay.presenter;
                    // skipNextStart is set on pause or buffering in onPlaybackStateChanged; the
                    // next resume only clears it, so the current loader and ticker are kept
                    // instead of reloading the source.
                    if (presenter.skipNextStart) {
                        presenter.skipNextStart = false;
                    } else {
                        // reload the stored source and restart the periodic update
                        presenter.reset();
                        if (!TextUtils.isEmpty(presenter.sourceLabel)) {
                            String source = presenter.sourceLabel;
                            presenter.loader = new FileSubtitleLoader(source, presenter);
                            presenter.loader.setListener(presenter.listener);
                            presenter.loader.start();
                            if (presenter.executor != null) {
                                // Ticks every 40 ms with no initial delay, about 25 updates per
                                // second. This is skipped once release has nulled the executor.
                                presenter.tickFuture = presenter.executor.scheduleAtFixedRate(presenter.playbackTicker, 0L, 40L, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                }
            } else {
                SubtitleOverlay overlay = renderer;
                if (overlay.presenter != null)
                    overlay.presenter.start();
            }
        }
    }


    @Override
    public void onSeek(int seconds) {
        // Seeks are forwarded only while playing; the overlay's own visible flag is passed on with
        // the position.
        if (renderer != null && playing) {
            SubtitleOverlay overlay = renderer;
            if (overlay.presenter != null)
                overlay.presenter.seek(seconds, overlay.visible);
        }
    }

    @Override
    public void onForeground() {
        visible = true;
        if (renderer != null)
            renderer.setPanelVisible(visible);
    }

    @Override
    public void onBackground() {
        visible = false;
        if (renderer != null)
            renderer.setPanelVisible(visible);
    }

    @Override
    public void setFontSize(int fontSize) {
        // The value is kept in settings even without an overlay, and play reapplies it when
        // settings.colorSet is true.
        settings.setColor(fontSize);
        if (renderer != null)
            renderer.setTextSize(settings.getColor());
    }

    @Override
    public void setStyle(String typeface) {
        // Empty or null names are ignored, so the previously set style stays in effect.
        if (!TextUtils.isEmpty(typeface)) {
            styleName = typeface;
            if (renderer != null)
                renderer.setTypefaceName(styleName);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (tf != null) {
            typeface = tf;
            if (renderer != null)
                renderer.setTypeface(typeface);
        }
    }

    @Override
    public void release() {
        // Order matters: the presenter is reset and its executor stopped with shutdownNow, which
        // also interrupts a running tick, before the views are removed or hidden. Nulling renderer
        // makes the next play build a fresh overlay.
        playing = false;
        fromText = false;
        if (renderer != null) {
            SubtitleOverlay overlay = renderer;
            if (overlay.presenter != null) {
                com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleController presenter = overlay.presenter;
                presenter.reset();
                if (presenter.executor != null) {
                    presenter.executor.shutdownNow();
                    presenter.executor = null;
                }
            }
            if (overlay.container != null) {
                if (overlay.subtitleView != null)
                    overlay.container.removeView(overlay.subtitleView);
                overlay.presenter.textSink = null;
                if (overlay.firstLineView != null)
                    overlay.firstLineView.setVisibility(View.GONE);
                if (overlay.secondLineView != null)
                    overlay.secondLineView.setVisibility(View.GONE);
                overlay.presenter.statusListener = null;
                if (overlay.statusPanel != null)
                    overlay.statusPanel.setVisibility(View.GONE);
            }
            renderer = null;
        }
        // Unregistering last stops further state callbacks into a controller that has no overlay
        // left.
        if (playerRef != null && playerRef.get() != null) {
            playerRef.get().removePlayerListener(this);
        }
    }


    @Override
    public void loadSubtitlesFromUrl(String url) {
        // When no overlay exists yet, the URL is only stored and play passes it on at creation
        // time.
        fromText = false;
        subtitleText = url;
        if (renderer != null)
            renderer.setFirstLanguage(subtitleText);
    }

    @Override
    public void loadSubtitlesFromText(String text) {
        fromText = true;
        subtitleText = text;
        if (renderer != null)
            renderer.setSecondLanguage(subtitleText);
    }


    @Override
    public int getPlaybackPosition() {
        // Returns 0 once the player has been garbage collected; the millisecond position is
        // narrowed to int. attach must have run first.
        PlayerInterface p = playerRef.get();
        return p != null ? (int) p.getCurrentPlaybackPositionInMilliseconds() : 0;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState playbackState) {
        // The state is recorded even when not playing, so a later play call sees the current
        // state.
        this.playbackState = playbackState;
        if (playing) {
            switch (playbackState) {
                case BUFFERING_START:
                case PAUSED:
                    if (renderer != null) {
                        SubtitleOverlay overlay = renderer;
                        if (overlay.presenter != null)
                            overlay.presenter.skipNextStart = true;
                    }
                    break;
                case PLAYING:
                    // Goes back through play, which creates the overlay on the first PLAYING and
                    // restarts the presenter after a pause.
                    play();
                    break;
                case STOPPED:
                    if (renderer != null)
                        renderer.startRendering();
                    break;
                default:
                    break;
            }
        }
    }
}
