/*
 * Compound view for the watch-next prompt: it inflates its panel layout into itself and renders
 * whatever WatchNextViewState the presenter passes in. Every constructor runs init, which looks up
 * the label, title, series and image children and adjusts the channel logo's margins once.
 * updateWatchNextView applies all fields and the visibility together. updateCountdown only
 * rewrites the top label between full updates.
 */
package com.welravel.uma.app.video.watchnext;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImage;
import com.squareup.picasso.Picasso;

public class WatchNextView extends LinearLayout
{
    private TextView mWatchNextLabel;
    private TextView mTitleLabel;
    private TextView mSeriesLabel;
    private ProgrammeImage mWatchNextImage;

    public WatchNextView(Context context)
    {
        super(context);
        init();
    }

    public WatchNextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public WatchNextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WatchNextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init()
    {
        // Passing this as the root attaches the panel's views to this layout, so the lookups below
        // search the inflated panel.
        View controlsView = inflate(getContext(), R.layout.video_watchnext_panel, this);
        mWatchNextLabel = (TextView) controlsView.findViewById(R.id.watch_next_label);
        mTitleLabel = (TextView) controlsView.findViewById(R.id.title);
        mSeriesLabel = (TextView) controlsView.findViewById(R.id.series_info);
        mWatchNextImage = (ProgrammeImage) controlsView.findViewById(R.id.watch_next_image);
        mWatchNextImage.setImageIcon(ImageIconType.ICON_PLAY);
        // The logo sits inside the ProgrammeImage, so it is looked up from that child. Its left
        // and bottom margins become watchnext_logo_margin, while top and right keep their layout
        // values.
        ImageView channelLogo = (ImageView) mWatchNextImage.findViewById(R.id.programme_image_channel_logo);
        int margin = channelLogo.getResources().getDimensionPixelSize(R.dimen.watchnext_logo_margin);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) channelLogo.getLayoutParams();
        layoutParams.setMargins(margin, layoutParams.topMargin, layoutParams.rightMargin, margin);
        channelLogo.setLayoutParams(layoutParams);
        
        // Makes the whole panel clickable, so the presenter's listener receives taps anywhere on
        // it.
        setClickable(true);
    }

    public void updateWatchNextView(WatchNextViewState viewState, Picasso picasso)
    {
        mWatchNextLabel.setText(viewState.getWatchNextLabel());
        mTitleLabel.setText(viewState.getTitle());
        mSeriesLabel.setText(viewState.getSeries());
        mWatchNextImage.loadImages(picasso, viewState.getImageUrl(), viewState.getLogoUrl());

        int ageRatingResourceId = viewState.getAgeRating();
        // -1 is the state's default meaning no rating was set, so the current drawable is left
        // alone. An id of 0 clears the end drawable, and any other id shows that icon.
        if (ageRatingResourceId != -1)
        {
            mSeriesLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, ageRatingResourceId, 0);
        }

        // GONE rather than INVISIBLE, so a hidden prompt takes no layout space.
        int visibility = viewState.isVisible() ? VISIBLE : GONE;
        setVisibility(visibility);
    }

    public void updateCountdown(String countdownString)
    {
        mWatchNextLabel.setText(countdownString);
    }
}
