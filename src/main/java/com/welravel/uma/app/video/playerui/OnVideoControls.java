/*
 * A row of three buttons (skip back, play/pause, skip forward) that serves as the player
 * framework's on-screen controls. initViews inflates the layout, routes every button click to this
 * view and shows the controls at once through a ControlsAnimator. Clicks are forwarded to two
 * listeners held in ControlListeners: every click first reports the controls hidden, then asks for
 * a playback toggle or a skip. The player's state calls change the play/pause button's image,
 * description and enabled state, flipping it through runWithFlip when the visible picture changes.
 * Many other interface methods have no effect here.
 */
package com.welravel.uma.app.video.playerui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.welravel.skyq.R;
import com.sky.playerframework.player.addons.controls.PlayerControlListener;
import com.sky.playerframework.player.addons.controls.PlayerControls;

public class OnVideoControls extends RelativeLayout implements View.OnClickListener, PlayerControls


{
    /**
     * Found by id in the inflated layout; the play/pause button is the only one whose image
     * changes after setup.
     */
    EnableDisableImageView backButton;
    public EnableDisableImageView playPauseButton;
    EnableDisableImageView forwardButton;

    /**
     * Created in initViews and filled by the two listener setters, which must run before any
     * button is clicked because onClick reads both fields directly.
     */
    private ControlListeners listeners;
    public ControlsAnimator controlsDelegate;

    public OnVideoControls(final Context context)
    {
        super(context);
        initViews();
    }

    public OnVideoControls(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public OnVideoControls(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OnVideoControls(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews()
    {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // find the buttons inside it.
        View view = inflate(getContext(), R.layout.layout_on_video_controls, this);

        listeners = new ControlListeners();

        backButton = (EnableDisableImageView) view.findViewById(R.id.on_video_controls_back);
        backButton.setOnClickListener(this);

        forwardButton = (EnableDisableImageView) view.findViewById(R.id.on_video_controls_forward);
        forwardButton.setOnClickListener(this);

        playPauseButton = (EnableDisableImageView) view.findViewById(R.id.on_video_controls_play_pause);
        playPauseButton.setOnClickListener(this);

        controlsDelegate = new ControlsAnimator();
        // A zero duration makes the controls visible immediately when the view is built.
        controlsDelegate.showWithDuration(this, 0L);
    }

    @Override
    public void onClick(final View view)
    {
        // Every branch reports the controls hidden before the action, so the listener sees the
        // hide before the toggle or skip.
        if(view.equals(playPauseButton))
        {
            listeners.videoControlListener.onControlsHidden();
            listeners.basicControlListener.togglePlayback();
        }
        else if(view.equals(backButton))
        {
            listeners.videoControlListener.onControlsHidden();
            listeners.videoControlListener.onSkipBack();
        }
        else if(view.equals(forwardButton))
        {
            listeners.videoControlListener.onControlsHidden();
            listeners.videoControlListener.onSkipForward();
        }
    }

    @Override
    public void setBasicPlayerControlListener(final PlayerControlListener playerControlListener)
    {
        listeners.basicControlListener = playerControlListener;
    }

    @Override
    public void setSubtitleButtonShowSubtitlesMode(final boolean forSubtitlesSelection)
    {
        // do nothing here
    }

    public void setVideoPlayerControlListener(final VideoPlayerControlListener videoControlListener)
    {
        listeners.videoControlListener = videoControlListener;
    }

    @Override
    public void setSeekBarMaxValue(final int maxValue)
    {
        // do nothing here
    }

    @Override
    public int getSeekBarMaxValue()
    {
    // There is no seek bar in this layout, so the maximum is reported as 0.
    return 0;
    }

    @Override
    public void setSeekBarCurrentValue(final int timeSeconds)
    {
        // do nothing here
    }

    @Override
    public final void hideControls()
    {
        // do nothing here
    }

    @Override
    public final void showPlayButton()
    {
        // Returns early when the play image is already showing, so a repeated call does not
        // animate again.
        if(playPauseButton.getActiveDrawableId() != R.drawable.play)
        {
            // Always flips, because each other state shows a pause image that differs from play.
            final boolean swapImages = true;

            runWithFlip(swapImages, playPauseButton, new Runnable()
            {
                @Override
                public final void run()
                {
                    // Both states use the play image, so play looks the same whether the button is
                    // enabled or not.
                    final int enabledDrawable = R.drawable.play;
                    final int disabledDrawable = R.drawable.play;
                    final String contentDescription = getContext().getString(R.string.cd_player_play);

                    playPauseButton.setContentDescription(contentDescription);
                    playPauseButton.setDrawableIds(enabledDrawable, disabledDrawable);
                    playPauseButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public final void showPauseButton()
    {
        if(playPauseButton.getActiveDrawableId() != R.drawable.pause)
        {
            // Flips unless the button shows pause_disabled. For example, going from pause_disabled
            // to pause keeps the same pair of ids, so the action runs without animation and
            // setEnabled(true) switches to the pause image.
            final boolean swapImages = playPauseButton.getActiveDrawableId() != R.drawable.pause_disabled;

            runWithFlip(swapImages, playPauseButton, new Runnable()
            {
                @Override
                public final void run()
                {
                    final int enabledDrawable = R.drawable.pause;
                    final int disabledDrawable = R.drawable.pause_disabled;
                    final String contentDescription = getContext().getString(R.string.cd_player_pause);

                    playPauseButton.setContentDescription(contentDescription);
                    // Ids are set before setEnabled so that the state change picks its image from
                    // the new pair.
                    playPauseButton.setDrawableIds(enabledDrawable, disabledDrawable);
                    playPauseButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    public final void showPauseButtonDisabled()
    {
        if(playPauseButton.getActiveDrawableId() != R.drawable.pause_disabled)
        {
            // Mirrors showPauseButton: from pause the action only disables the button, so no flip.
            // From play the picture changes, so it flips.
            final boolean swapImages = playPauseButton.getActiveDrawableId() != R.drawable.pause;

            runWithFlip(swapImages, playPauseButton, new Runnable()
            {
                @Override
                public final void run()
                {
                    final int enabledDrawable = R.drawable.pause;
                    final int disabledDrawable = R.drawable.pause_disabled;
                    final String contentDescription = getContext().getString(R.string.cd_player_pause);

                    playPauseButton.setContentDescription(contentDescription);
                    playPauseButton.setDrawableIds(enabledDrawable, disabledDrawable);
                    // Disabling also makes the button unclickable and shows pause_disabled through
                    // EnableDisableImageView.setEnabled.
                    playPauseButton.setEnabled(false);
                }
            });
        }
    }

    @Override
    public final void showLoading()
    {
        // do nothing here
    }

    @Override
    public final void hideLoading()
    {
        // do nothing here
    }

    @Override
    public void setVideoDuration(final int videoDurationSeconds)
    {
        // do nothing here
    }

    @Override
    public final void showControls()
    {
        // do nothing here
    }

    @Override
    public final void setControlsEnabled(final boolean enabled)
    {
        // do nothing here
    }

    private void runWithFlip(final boolean swapImages,
                             final EnableDisableImageView button,
                             final Runnable action)
    {
        if(swapImages)
        {
            // Each half of the flip takes half the platform's short animation time, so the whole
            // turn lasts about one short animation. For example, a value of 200 gives two 100 ms
            // halves.
            final int duration = getResources().getInteger(android.R.integer.config_shortAnimTime) / 2;
            final AnimatorListenerAdapter listener = new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationEnd(final Animator animation)
                {
                    // The action runs when the button is edge-on at 90 degrees, hiding the swap.
                    // The listener is then cleared so that ending the return rotation does not run
                    // the action again.
                    action.run();
                    button.animate().rotationY(0).setDuration(duration).setListener(null);
                }
            };

            button.animate().rotationY(90).setDuration(duration).setListener(listener);
        }
        else
        {
            action.run();
        }
    }

    /**
     * Holds the two listener references, which the setters fill separately.
     */
    private static final class ControlListeners
    {
        PlayerControlListener basicControlListener;
        VideoPlayerControlListener videoControlListener;
    }
}
