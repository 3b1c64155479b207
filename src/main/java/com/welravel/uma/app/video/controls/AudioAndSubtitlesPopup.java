package com.welravel.uma.app.video.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.video.playerui.VideoPlayerControlListener;

/**
 * Represents the pop up on the VideoPlayerControls UI used to select audio/subtitle tracks.
 */
public class AudioAndSubtitlesPopup extends LinearLayout {

    public AudioAndSubtitlesPopup(Context context) {
        super(context);
    }

    public AudioAndSubtitlesPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioAndSubtitlesPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioAndSubtitlesPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecyclerView audioMenu;
    public RecyclerView subtitleMenu;

    AudioListener audioListener;
    SubtitleListener subtitleListener;
    private VideoPlayerControlListener controlListener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The IDs must be in the inflated layout; otherwise the menus stay null.
        audioMenu = (RecyclerView) findViewById(R.id.audio_menu);
        subtitleMenu = (RecyclerView) findViewById(R.id.subtitle_menu);
        // Tapping the popup background is passed to the control listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Throws if setVideoPlayerControlListener was not called before the first click.
                controlListener.toggleAudioSubtitlesPopup();
            }
        });
    }

    /**
     * Set the listener notified when an audio option is chosen.
     * @param audioListener listener to use
     */
    public void setAudioListener(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Set the listener notified when a subtitle option is chosen.
     * @param subtitleListener listener to use
     */
    public void setSubtitleListener(SubtitleListener subtitleListener) {
        this.subtitleListener = subtitleListener;
    }


    /**
     * A listener that is called when an audio option is chosen by the user.
     */
    public interface AudioListener {
        /**
         * Called when an option is selected
         *
         * @param option The option selected
         */
        void onOptionSelected(Option option);
    }

    /**
     * A listener that is called when a subtitle option is chosen by the user.
     */
    public interface SubtitleListener {
        /**
         * Called when an option is selected
         *
         * @param option The option selected
         */
        void onOptionSelected(Option option);
    }

    /**
     * Sets the listener notified when the popup is clicked.
     * @param controlListener listener notified on clicks of this view.
     */
    public void setVideoPlayerControlListener(VideoPlayerControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Landscape lays the menus side by side; any other value, including undefined, stacks them
     * vertically.
     */
    public static void setLayoutOrientation(LinearLayout layout, int orientation) {
        layout.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ?
                LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }
}
