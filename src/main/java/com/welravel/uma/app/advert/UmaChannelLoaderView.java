/*
 * A FrameLayout that shows a channel advert image over its parent, with a progress bar and a close
 * control taken from an inflated layout. showChannelAdvert makes the view and spinner visible,
 * sizes a square image from the parent's larger dimension, loads it through Picasso with every
 * cache bypassed, and routes close clicks to the registered ChannelLoaderActions. hide reverses
 * the visibility. The @Inject fields are assigned by UmaChannelLoaderViewMembersInjector after
 * construction, and the actions listener is optional, so every callback checks it for null first.
 */
package com.welravel.uma.app.advert;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.presenter.channel.ChannelPresenter;
import com.welravel.everywhereadvert.presenter.channel.ChannelView;
import com.welravel.skyq.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;
import javax.inject.Named;

public class UmaChannelLoaderView extends FrameLayout implements ChannelView {
    @Inject
    public NetworkType advertLoader;
    @Inject
    public ChannelPresenter presenter;
    @Inject
    @Named("user_id")
    public String userId;
    @Inject
    Picasso picasso;

    private final ImageView channelImage;
    private final ProgressBar progressBar;
    private final View closeButton;

    /**
     * Optional listener set through setOnChannelLoaderActions; while it is null, image errors and
     * close clicks are ignored.
     */
    private ChannelLoaderActions actions;

    public UmaChannelLoaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.channel_loader_layout, this);

        channelImage = (ImageView) findViewById(R.id.channel_loader_image);
        progressBar = (ProgressBar) findViewById(R.id.channel_loader_progress);
        closeButton = findViewById(R.id.channel_loader_close);
    }

    @Override
    public final void showChannelAdvert(ChannelLoaderAdvert advert) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);

        final int actionBarHeight = getActionBarHeight();
        // The parent must already be measured. Example: parent 1080x1920 with a 168 px action bar
        // gives round((1920 - 168) * 0.8) = round(1401.6) = 1402. An unmeasured parent reports 0
        // for both sizes, so the result is negative.
        int size = Math.round((Math.max(((View) getParent()).getMeasuredHeight(), ((View) getParent()).getMeasuredWidth()) - actionBarHeight) * 0.8f);
        // NO_CACHE and NO_STORE on both the network and memory policies mean each call fetches the
        // image afresh and keeps no copy, and the image is fitted inside a size-by-size square.
        picasso.load(advert.url)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(size, size).centerInside()
                .into(channelImage, new Callback() {
                    @Override
                    public final void onSuccess() {
                    }

                    @Override
                    public final void onError() {
                        // Runs only when Picasso fails to load the image.
                        if (actions != null) {
                            actions.onLoaded();
                        }
                    }
                });

        // Each call replaces the previous click listener, so repeated adverts do not stack
        // handlers.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (actions != null) {
                    actions.onCloseClicked();
                }
            }
        });
    }

    /**
     * Reads the theme's actionBarSize and converts it to pixels for the current display, returning
     * 0 when the theme does not define it.
     */
    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Hides the whole view and the spinner and removes any click handling from the image.
     */
    @Override
    public final void hide() {
        setVisibility(GONE);
        progressBar.setVisibility(GONE);
        channelImage.setClickable(false);
        channelImage.setOnClickListener(null);
    }

    public void setPresenter(final ChannelPresenter presenter) {
        this.presenter = presenter;
    }

    public void setOnChannelLoaderActions(final ChannelLoaderActions actions) {
        this.actions = actions;
    }

    /**
     * Callbacks the host gives the view: one for the close control and one from the image load
     * error path.
     */
    public interface ChannelLoaderActions {
        void onCloseClicked();

        void onLoaded();
    }
}
