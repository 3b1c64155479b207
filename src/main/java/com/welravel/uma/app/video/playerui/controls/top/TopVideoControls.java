/*
 * A top bar that shows the programme or station title and slides in and out from the top using
 * ControlsAnimator. Inflation adds status-bar padding, finds the title view and creates the
 * animator. After the first layout, the bar is moved out instantly. setTitleInfo updates the text
 * and accessibility description and then animates, while hide slides the bar out. Both depend on
 * fields set in onFinishInflate, so they must not run before inflation finishes.
 */
package com.welravel.uma.app.video.playerui.controls.top;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.app.video.playerui.ControlsAnimator;

public class TopVideoControls extends FrameLayout implements TopControlsPresenter.TopControlsListener {
    private TextView titleView;

    private ControlsAnimator controlsAnimator;

    public TopVideoControls(Context context) {
        super(context);
    }

    public TopVideoControls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopVideoControls(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopVideoControls(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Extra top padding keeps the title clear of the system UI
        int overscanTopPadding = WindowHelper.getStatusBarHeight(getResources());
        // The status bar height is added to the existing top padding rather than replacing it. For
        // example, 8 from the layout plus a status bar of 24 gives 32.
        setPadding(getPaddingLeft(), overscanTopPadding + getPaddingTop(), getPaddingRight(), getPaddingBottom());

        titleView = (TextView) findViewById(R.id.title);

        controlsAnimator = new ControlsAnimator();

        // The view is slid out in zero time after its first layout, so it starts hidden;
        // the listener removes itself so later layouts do not hide it again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                controlsAnimator.slideAnimateWithDuration(TopVideoControls.this, 0, ControlsAnimator.SlideDirection.IN_OUT_FROM_TOP);
            }
        });
    }

    @Override
    public final void setTitleInfo(TopControlsPresenter.TitleInfo title) {
        titleView.setText(title.title);

        if (title.live) {
            // The live and non-live descriptions both take the title as their format argument;
            // only the string resource differs.
            titleView.setContentDescription(getContext().getResources().getString(R.string.cd_player_title_live, title.title));
        } else {
            titleView.setContentDescription(getContext().getResources().getString(R.string.cd_player_title, title.title));
        }

        // Uses the animator's default duration, unlike the explicit 0 and 500 used elsewhere.
        controlsAnimator.slideAnimate(this, ControlsAnimator.SlideDirection.IN_OUT_FROM_TOP);
    }

    @Override
    public final void hide() {
        // Hiding slides out over 500 ms, unlike the zero duration used at first layout.
        controlsAnimator.slideAnimateWithDuration(this, 500, ControlsAnimator.SlideDirection.IN_OUT_FROM_TOP);
    }
}
