/*
 * Transparent full-screen overlay shown over advert playback, with an advert count, the time
 * remaining, and either a skip countdown or a skip button, using text formats from
 * FreewheelConfig. The public constructor chains to the private ones, which run setupViews to
 * inflate the layout and find the views. Only then does it store the typeface and listeners and
 * reapply the typeface. Taps on the overlay reach adPlayer and advertListener only once a
 * non-empty click-through URL is set. destroy drops the listeners and detaches the view, and
 * notifyComplete reports the end of the break.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sky.playerframework.player.addons.adverts.core.AdvertBreakListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlayerListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertsConfig;

import java.util.Locale;

public class FreewheelAdView extends FrameLayout implements AdvertOverlay {

    /**
     * Null until setConfigData runs; setCountdown, showSkipTime and showSkipButton read it, so it
     * must be set before they are called.
     */
    private FreewheelConfig configData;
    private TextView countdownView;
    private AdvertBreakListener adCompleteListener;
    private AdvertListener adPlayer;
    private TextView timeRemainingView;
    private Typeface typeface;
    private String clickUrl;
    private AdvertPlayerListener advertListener;
    private View skipButtonLayout;
    private TextView skipButtonText;
    private TextView skipTimeView;

    public FreewheelAdView(Context context, Typeface typeface, AdvertListener adPlayer, AdvertBreakListener adCompleteListener) {
        this(context);
        this.typeface = typeface;
        this.adPlayer = adPlayer;
        this.adCompleteListener = adCompleteListener;
        // The views are set up from the super constructor, before the typeface is assigned
        for (TextView textView : new TextView[] {countdownView, timeRemainingView, skipButtonText, skipTimeView}) {
            if (textView != null) {
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Runs from the constructor before typeface and the listeners are assigned, so typeface is
     * still null here; an override runs before its own class's field initializers.
     */
    protected void setupViews(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        inflate(getContext(), ResourceIds.Layout.freewheel_ad_player, this);

        countdownView = (TextView) findViewById(ResourceIds.Id.adCountdown);
        if (countdownView != null) {
            countdownView.setTypeface(typeface);
        }

        timeRemainingView = (TextView) findViewById(ResourceIds.Id.adTimeRemaining);
        if (timeRemainingView != null) {
            timeRemainingView.setTypeface(typeface);
        }

        skipButtonLayout = findViewById(ResourceIds.Id.skip_button_layout);
        skipButtonText =  (TextView) findViewById(ResourceIds.Id.skip_button_text);
        if (skipButtonText != null) {
            skipButtonText.setTypeface(typeface);
        }

        skipTimeView = (TextView) findViewById(ResourceIds.Id.adSkipTime);
        if (skipTimeView != null) {
            skipTimeView.setTypeface(typeface);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while clickUrl is null or empty; otherwise adPlayer hears first,
                // then advertListener.
                if(!TextUtils.isEmpty(clickUrl)) {
                    adPlayer.onClickThrough();
                    advertListener.onAdvertClicked();
                }
            }
        });
    }

    /**
     * Private, so a subclass must go through the public constructor.
     */
    private FreewheelAdView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    private FreewheelAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    @Override
    public final void setClickThroughUrl(String clickUrl) {
        // adPlayer gets the URL before it is stored; a null or empty URL turns click-through off.
        adPlayer.onClickThroughUrl(clickUrl);
        this.clickUrl = clickUrl;
    }

    @Override
    public final void setOverlayVisible(boolean visible) {
        ViewCompat.requestApplyInsets(this);
        setFitsSystemWindows(visible);
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void setRemainingTime(int remainingSeconds) {
        // Hours are dropped: 3725 seconds gives 3725 % 3600 = 125, and 125 / 60 = 2 minutes, while
        // 3725 % 60 = 5 seconds, shown as 02:05.
        int minutes = (remainingSeconds % 3600) / 60;
        int seconds = remainingSeconds % 60;
        String formattedTime = String.format("%02d:%02d", minutes, seconds);
        timeRemainingView.setText(formattedTime);
    }

    @Override
    public final void setCountdown(int current, int total) {
        // advertCountText is a format that takes current and then total, for example current 2 and
        // total 3.
        String backText = String.format(Locale.getDefault(), configData.advertCountText, current, total);
        countdownView.setText(backText);
    }

    @Override
    public final void destroy() {
        // Needs a parent ViewGroup; the view is removed from it after the listeners are cleared.
        adPlayer = null;
        adCompleteListener = null;
        advertListener = null;
        ((ViewGroup)getParent()).removeView(this);
    }

    @Override
    public void setOnClickAdvertListener(AdvertPlayerListener advertListener) {
        this.advertListener = advertListener;
    }

    @Override
    public final void showSkipTime(long seconds) {
        // Hides the skip button and shows the formatted wait, but only when both views exist;
        // otherwise nothing changes.
        if (skipTimeView != null && skipButtonLayout != null) {
            skipButtonLayout.setVisibility(GONE);
            String formattedTime = String.format(Locale.getDefault(), configData.skipInTimeText, seconds);
            skipTimeView.setText(formattedTime);
            skipTimeView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void showSkipButton(final OnClickListener clickListener) {
        // The button replaces the countdown only when all three views exist, and the listener is
        // attached to the whole layout.
        if (skipButtonLayout != null && skipButtonText != null && skipTimeView != null) {
            skipTimeView.setVisibility(GONE);
            skipButtonText.setText(configData.skipButtonText);
            skipButtonLayout.setOnClickListener(clickListener);
            skipButtonLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void hideSkipButton() {
        if (skipButtonLayout != null) {
            skipButtonLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setConfigData(AdvertsConfig configData) {
        // Any AdvertsConfig that is not a FreewheelConfig fails this cast with ClassCastException.
        this.configData = (FreewheelConfig) configData;
    }

    @Override
    public void notifyComplete() {
        // Null when none was passed, as KindleAdView does, so nothing is reported then.
        if (adCompleteListener != null) {
            adCompleteListener.onAdvertBreakEnd();
        }
    }
}
