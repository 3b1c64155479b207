/*
 * A FrameLayout that inflates the player controls layout into itself, gets its animator injected
 * from the hosting context, and implements PlayerControls so the player can push seek range,
 * position and live state into it. Each constructor calls initialize, which injects, inflates,
 * wires the views in setupViews and, after the first layout, moves the controls away with zero
 * duration. maxValue and currentValue mirror what was last written to the seek and progress bars,
 * and the time labels are derived from them. Clicks and seek bar touches go to two optional
 * listeners: VideoPlayerControlListener for UI actions and PlayerControlListener for playback and
 * screen mode.
 */
package com.welravel.uma.app.video.playerui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.video.restart.RestartState;
import com.sky.playerframework.player.addons.controls.PlayerControlListener;
import com.sky.playerframework.player.addons.controls.PlayerControls;

import javax.inject.Inject;

public class VideoPlayerControl extends FrameLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PlayerControls {
    /**
     * Injected in initialize and left null in edit mode. It moves controlsView in showControls,
     * hideControls and the first layout pass.
     */
    @Inject
    protected PlayerControlAnimator animator;
    @Inject
    protected BuildInfo settings;
    TextView durationView;
    /**
     * Set only by showLive and never cleared in this class. While it is true, setVideoDuration
     * leaves durationView alone, so the live label survives position updates.
     */
    boolean isLive;
    Button restartButton;
    /**
     * Handed unchanged to onRestartActionSelected on a restart click.
     */
    RestartState restartItem;
    private View controlsView;
    private final Context context;
    private PlayerControlListener basicControlListener;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private TextView currentPositionView;
    private boolean isReadyForUse;
    /**
     * These are the last values written to the bars, replayed by setupViews into the freshly
     * inflated bars. Both stay 0 until seekBar exists, because the setters skip everything while
     * it is null.
     */
    private int maxValue;
    private int currentValue;
    private VideoPlayerControlListener videoPlayerListener;
    private Button screenModeButton;
    private Button audioSubtitlesButton;
    private View screenModeDivider;
    private View audioSubtitlesDivider;
    private TimeFormatter formatter;
    private ViewGroup restartBar;

    public VideoPlayerControl(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public VideoPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public VideoPlayerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    @Override
    public void setBasicPlayerControlListener(PlayerControlListener listener) {
        basicControlListener = listener;
    }

    public void setVideoPlayerControlListener(VideoPlayerControlListener listener) {
        videoPlayerListener = listener;
    }

    @Override
    public int getSeekBarMaxValue() {
        return maxValue;
    }

    /**
     * Before setupViews, and always in edit mode, seekBar is null and the whole call is dropped,
     * maxValue included.
     */
    @Override
    public final void setSeekBarMaxValue(int value) {
        if (seekBar != null) {
            seekBar.setMax(value);
            progressBar.setMax(value);
            maxValue = value;
        }
    }

    /**
     * Also refreshes both labels: with maxValue 600,000 and value 150,000 the position reads
     * "2:30" and the duration label shows the time left, "7:30".
     */
    @Override
    public final void setSeekBarCurrentValue(int value) {
        if (seekBar != null) {
            seekBar.setProgress(value);
            progressBar.setProgress(value);
            currentValue = value;
            setCurrentVideoPosition(value);
        }
    }

    /**
     * Reads the bar rather than currentValue, so it reflects a user drag, which onProgressChanged
     * never copies into currentValue.
     */
    public int getSeekBarCurrentValue() {
        return seekBar != null ? seekBar.getProgress() : 0;
    }

    /**
     * Play/pause and reset requests from the player are accepted but change nothing in this view.
     */
    @Override
    public final void showPlayButton() {
    }

    @Override
    public final void showPauseButton() {
    }

    @Override
    public final void hidePlayPauseButton() {
    }

    @Override
    public final void resetControls() {
    }

    public final void setAudioSubtitlesButtonVisible(boolean visible) {
        int visibility;
        if (audioSubtitlesButton != null) {
            visibility = visible ? View.VISIBLE : View.GONE;
            audioSubtitlesButton.setVisibility(visibility);
            if (audioSubtitlesDivider != null) {
                visibility = visible ? View.VISIBLE : View.GONE;
                audioSubtitlesDivider.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void setScreenModeButtonVisible(boolean visible) {
        int visibility;
        if (screenModeButton != null) {
            visibility = visible ? View.VISIBLE : View.GONE;
            screenModeButton.setVisibility(visibility);

            if (this.screenModeDivider != null) {
                visibility = visible ? View.VISIBLE : View.GONE;
                this.screenModeDivider.setVisibility(visibility);
            }
        }
    }

    @Override
    public final void showFullScreenRetract() {
        if (screenModeButton != null) {
            screenModeButton.setBackgroundResource(R.drawable.full_screen_retract);
        }
    }

    @Override
    public void setSubtitleButtonShowSubtitlesMode(boolean showSubtitlesMode) {
    }

    @Override
    public final void showFullScreenExpand() {
        if (screenModeButton != null) {
            screenModeButton.setBackgroundResource(R.drawable.full_screen_expand);
        }
    }

    /**
     * With ControlsAnimator, a slide-out keeps the view VISIBLE until it ends, so calling this
     * mid-hide does nothing. The restart bar is shown again because an audio/subtitles click may
     * have set it GONE.
     */
    public final void showControls() {
        if (!isControlsVisible()) {
            restartBar.setVisibility(View.VISIBLE);
            animator.show(controlsView);
        }
    }

    public final void hideControls() {
        animator.hide(controlsView);
    }

    public final boolean isControlsVisible() {
        return controlsView.getVisibility() == View.VISIBLE;
    }

    public void setIsReadyForUse(boolean isReadyForUse) {
        this.isReadyForUse = isReadyForUse;
    }

    /**
     * Every non-null click first reports onControlsHidden, then each listener handles only its own
     * ids, and a null listener drops its ids. The audio/subtitles button also toggles the restart
     * bar between GONE and VISIBLE.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (videoPlayerListener != null) {
                videoPlayerListener.onControlsHidden();

                if (view.getId() == R.id.audio_and_subtitles_button) {
                    restartBar.setVisibility(restartBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    videoPlayerListener.toggleAudioSubtitlesPopup();
                } else if (view.getId() == R.id.linear_restart_button) {
                    videoPlayerListener.onRestartActionSelected(restartItem);
                }
            }

            if (basicControlListener != null) {
                if (view.getId() == R.id.on_video_controls_play_pause) {
                    basicControlListener.togglePlayback();
                } else if (view.getId() == R.id.screenmode_button) {
                    basicControlListener.toggleScreenMode();
                }
            }
        }
    }

    /**
     * setupViews installs this only on seekBar. Returning false leaves the SeekBar to handle the
     * touch itself, so on ACTION_DOWN the reported progress is still the value before the thumb
     * jumps, and on ACTION_UP it is the value from the last move. onControlsHidden fires for every
     * event, moves included.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        view.performClick();
        if (videoPlayerListener != null) {
            videoPlayerListener.onControlsHidden();
        }
        if (seekBar.equals(view)) {
            final int progress = seekBar.getProgress();
            if (action == MotionEvent.ACTION_UP) {
                if (videoPlayerListener != null) {
                    videoPlayerListener.onSeekBarChange(progress);
                }
                if (basicControlListener != null) basicControlListener.onSeekBarPositionChange(progress);
            } else if (action == MotionEvent.ACTION_DOWN) {
                if (videoPlayerListener != null) {
                    videoPlayerListener.onScrubbed(progress);
                }
            }
        }
        return false;
    }

    private void initialize() {
        if (context != null && !isInEditMode()) {
            // The injector is the context itself when that is an Activity, otherwise its base
            // context. Either one must implement ComponentHost, or the cast throws.
            if (getContext() instanceof Activity) {
                ((ComponentHost) getContext()).getVideoInjector().inject(this);
            } else {
                ((ComponentHost) ((ContextWrapper) getContext()).getBaseContext()).getVideoInjector().inject(this);
            }

            View oldControls = findViewWithTag("PlayerControls");
            if (oldControls != null) {
                removeView(oldControls);
            }

            // With a null parent, the inflater ignores the root's layout_ attributes, and addView
            // then applies FrameLayout's default parameters.
            View inflate = LayoutInflater.from(context).inflate(R.layout.videoplayer_controls, null);
            inflate.setTag("PlayerControls");
            addView(inflate);
            setupViews(inflate);

            // Once laid out, move the controls off screen without animating
            controlsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // Removing the listener first makes this run once. Waiting for layout matters
                    // because ControlsAnimator divides by the view's height, which is 0 before
                    // layout and would make it skip the move.
                    controlsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    animator.showWithDuration(controlsView, 0L);
                }
            });

            formatter = new TimeFormatter();
        }
    }

    private void setupViews(View containerView) {
        seekBar = (SeekBar) containerView.findViewById(R.id.seekbar);
        this.controlsView = containerView.findViewById(R.id.video_controls);
        progressBar = (ProgressBar) containerView.findViewById(R.id.video_control_progress_bar);

        seekBar.setOnTouchListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        setSeekBarMaxValue(maxValue);
        // These run before the text views are looked up, so only the bars get the values here; the
        // labels fill on the next update.
        setSeekBarCurrentValue(currentValue);

        currentPositionView = (TextView) containerView.findViewById(R.id.video_current_position);
        durationView = (TextView) containerView.findViewById(R.id.video_duration);
        setScreenModeButtonVisible(false);

        audioSubtitlesDivider = containerView.findViewById(R.id.audio_and_subtitles_button_divider);
        audioSubtitlesButton = (Button) containerView.findViewById(R.id.audio_and_subtitles_button);
        audioSubtitlesButton.setOnClickListener(this);
        setAudioSubtitlesButtonVisible(false);

        screenModeButton = (Button) containerView.findViewById(R.id.screenmode_button);
        screenModeButton.setOnClickListener(this);

        screenModeDivider = containerView.findViewById(R.id.screenmode_button_divider);

        restartBar = (ViewGroup) containerView.findViewById(R.id.linear_restart_button_bar);
        restartButton = (Button) containerView.findViewById(R.id.linear_restart_button);
        restartButton.setOnClickListener(this);
    }

    /**
     * The position label uses the argument but the duration uses currentValue. A drag to 200,000
     * with maxValue 600,000 and currentValue 150,000 first writes "3:20" and "7:30", then
     * onProgressChanged corrects the duration to "6:40".
     */
    private void setCurrentVideoPosition(int currentPositionMs) {
        if (currentPositionView != null) {
            currentPositionView.setText(TimeFormatter.formatTime(currentPositionMs));
            setVideoDuration(maxValue - currentValue);
        }
    }

    @Override
    public void setVideoDuration(int durationMs) {
        if (!isLive && durationView != null) {
            durationView.setText(TimeFormatter.formatTime(durationMs));
        }
    }

    /**
     * Needs setupViews to have run, since durationView is dereferenced. The flag then keeps later
     * setVideoDuration calls from overwriting the label.
     */
    @Override
    public final void showLive() {
        isLive = true;
        durationView.setText(getResources().getString(R.string.live));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates from setSeekBarCurrentValue, which already set the labels, pass
        // through untouched. A drag also moves progressBar with the thumb.
        if (fromUser) {
            setCurrentVideoPosition(progress);
            progressBar.setProgress(progress);
            if (!isLive) {
                setVideoDuration(getSeekBarMaxValue() - progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Needs setupViews to have run. The typeface is set after setTextAppearance because a text
     * appearance may carry its own typeface and the asset font must win; each call creates a new
     * Typeface.
     */
    public final void applyTextStyle(Context context, int style) {
        if (context != null) {
            AssetManager assets = context.getAssets();
            if (assets != null) {
                Typeface typeface = Typeface.createFromAsset(assets, "fonts/skyregular.ttf");
                currentPositionView.setTextAppearance(context, style);
                durationView.setTextAppearance(context, style);
                currentPositionView.setTypeface(typeface);
                durationView.setTypeface(typeface);
            }
        }
    }
}
