/*
 * Debug panel inflated from a layout of labelled text views; this code updates only the
 * current-time text. A handler on the main looper runs a task every second that reposts itself. It
 * starts in initViews if the panel is visible, restarts when the panel becomes visible, and stops
 * when the panel is hidden or detached, by clearing all of the handler's callbacks. The time is
 * written only when a clock is present.
 */
package com.welravel.uma.app.video.playerui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public class VideoDebugPanel extends LinearLayout
{
    private TextView nowText;
    private TextView assetStartText;
    private TextView assetEndText;
    private TextView assetDurationText;
    private TextView licenseStartText;
    private TextView licenseEndText;
    private TextView minimumSeekText;
    private TextView maximumSeekText;
    private TextView currentProgrammeIdText;
    private TextView followingProgrammeIdText;

    /**
     * Supplies the current time and its formatter; while it is null the tick writes nothing but
     * keeps rescheduling.
     */
    private CalendarProvider clock;
    /**
     * Bound to the main looper so ticks run on the UI thread, where the text view can be changed.
     */
    private Handler handler;

    public VideoDebugPanel(final Context context)
    {
        super(context);
        initViews();
    }

    public VideoDebugPanel(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public VideoDebugPanel(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoDebugPanel(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        // Visibility changes of ancestors also arrive here with another changedView and are
        // ignored. The handler is null only before initViews has run.
        if(changedView == this && handler != null)
        {
            if(visibility == VISIBLE)
            {
                scheduleClockUpdate();
            }
            else
            {
                // Removes every pending tick; since each tick posts the next one, this ends the
                // loop.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The panel leaves the window with the player screen, so the clock loop stops here.
        if(handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDetachedFromWindow();
    }

    private void scheduleClockUpdate()
    {
        // Each run posts the next one 1000 ms later, so the loop lasts until the callbacks are
        // removed.
        handler.postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                if(clock != null)
                {
                    // The clock gives seconds and the formatter takes milliseconds, so 1000 s
                    // becomes 1,000,000 ms. The pattern shows a 12-hour time with AM/PM.
                    nowText.setText(
                            clock.createDateFormat("h:mm:ss a")
                                    .format(TimeUnit.SECONDS
                                                    .toMillis(clock.currentEpochSeconds())));
                }

                scheduleClockUpdate();
            }
        }, 1000);
    }

    private void initViews()
    {
        final View view = inflate(getContext(), R.layout.video_debug_panel, this);

        nowText = (TextView) view.findViewById(R.id.linear_restart_debug_now);
        assetStartText = (TextView) view.findViewById(R.id.linear_restart_debug_asset_start);
        assetEndText = (TextView) view.findViewById(R.id.linear_restart_debug_asset_end);
        assetDurationText = (TextView) view.findViewById(R.id.linear_restart_debug_asset_duration);
        licenseStartText = (TextView) view.findViewById(R.id.linear_restart_debug_license_start);
        licenseEndText = (TextView) view.findViewById(R.id.linear_restart_debug_license_end);
        minimumSeekText = (TextView) view.findViewById(R.id.linear_restart_debug_minimum_seek);
        maximumSeekText = (TextView) view.findViewById(R.id.linear_restart_debug_maximum_seek);
        currentProgrammeIdText = (TextView) view.findViewById(R.id.linear_restart_debug_current_programme_id);
        followingProgrammeIdText = (TextView) view.findViewById(R.id.linear_restart_debug_following_programme_id);

        handler = new Handler(Looper.getMainLooper());

        // Starts the loop for a panel that is visible when built, without waiting for a visibility
        // change.
        if(getVisibility() == VISIBLE)
        {
            scheduleClockUpdate();
        }
    }
}
