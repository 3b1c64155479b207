/*
 * Shows one advert image in a bar and reports close and tap events to a presenter. The constructor
 * inflates the layout and wires the close button. loadAdvert then injects the Picasso loader,
 * network type, optional user id and presenter, and registers this view with the presenter. Unless
 * the view is paused, it also starts a fetch whose observer wraps that presenter. The presenter
 * drives the view through showBanner, hide and dismiss, and showBanner keeps the advert that both
 * click handlers later pass back to the presenter. The presenter is set only by injection or
 * setPresenter, so one of these must run before any tap.
 */
package com.welravel.uma.app.advert.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.NetworkType;
import com.welravel.everywhereadvert.usecase.FetchAdvertsUseCase;
import com.welravel.everywhereadvert.presenter.banner.BannerPresenter;
import com.welravel.everywhereadvert.presenter.banner.BannerLoadObserver;
import com.welravel.everywhereadvert.presenter.banner.BannerView;
import com.welravel.skyq.R;
import com.welravel.uma.app.advert.di.AdvertViewComponent;
import com.welravel.uma.app.advert.di.AdvertViewInjector;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.utils.Strings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

public class UmaBottomBannerView extends LinearLayout implements BannerView
{
    /**
     * Target of every Picasso load in showBanner; looked up once in the constructor.
     */
    private final ImageView bannerImage;
    @Inject
    protected Picasso imageLoader;
    @Inject
    protected NetworkType connectionType;
    /**
     * Sent as the advert id of each fetch; when the provider gives null it is passed on as null.
     */
    @Nullable
    @Inject
    @Named("user_id")
    protected String userId;
    /**
     * Last advert given to showBanner, possibly null; the close handler sends whatever is here, so
     * a close before any showBanner passes null.
     */
    BannerAdvert advert;
    @Inject
    protected BannerPresenter presenter;
    private BannerAdListener listener;
    /**
     * When true, loadAdvert still injects and binds the presenter but starts no fetch.
     */
    private boolean paused;

    public UmaBottomBannerView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.bottom_banner_advert, this);
        bannerImage = (ImageView) findViewById(R.id.bottom_banner_image);
        // The presenter is read at click time, not here, so it must be injected or set before the
        // first tap or the click throws a NullPointerException.
        findViewById(R.id.bottom_banner_close).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                presenter.onBannerClosed(advert);
            }
        });
    }

    public void setBannerAdLoader(final BannerAdListener listener)
    {
        this.listener = listener;
    }
    /**
     * Builds a new injector from the app component on every call, so a repeat call overwrites the
     * loader, network type, user id and presenter with whatever the graph provides then.
     */
    public void loadAdvert(final ApplicationComponent appComponent, final String serviceId) {
        final AdvertViewInjector component = AdvertViewComponent.builder().setComponent(appComponent).build();
        component.injectBottomBannerView(this);
        presenter.setView(this);
        if (!paused) {
            final FetchAdvertsUseCase.FetchParams params = new FetchAdvertsUseCase.FetchParams();
            params.advertId = userId;
            params.serviceId = serviceId;
            params.type = connectionType;
            // The request is stamped with the wall-clock time at the moment it is made.
            params.timeMillis = System.currentTimeMillis();
            // The use case is reached through the presenter's tracker field, the same object
            // cancelRequest disposes.
            presenter.tracker.execute(new BannerLoadObserver(presenter), params);
        }
    }

    public void cancelRequest()
    {
        // Does nothing while no presenter has been injected or set.
        if(presenter != null)
        {
            presenter.tracker.dispose();
        }
    }

    public void setPresenter(final BannerPresenter presenter)
    {
        this.presenter = presenter;
    }

    public void setPaused(final boolean paused)
    {
        this.paused = paused;
        // Hides the bar whatever the value passed; it becomes visible again only when a later
        // showBanner load succeeds.
        this.setVisibility(View.GONE);
    }

    @Override
    public void hide()
    {
        if (listener != null) {
            listener.onAdReady(advert);
        }
    }

    @Override
    public void showBanner(final BannerAdvert advert)
    {
        // Stored before the check, so a null or url-less advert still replaces the previous one
        // for the close handler.
        this.advert = advert;
        if (this.advert != null && Strings.isNotEmpty(this.advert.url))
        {
            bannerImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    presenter.onBannerLoaded(UmaBottomBannerView.this.advert);
                }
            });
            // Both network and memory caches are skipped for reading and writing, so every display
            // downloads the image again; visibility changes only in the callback, VISIBLE on
            // success and GONE on error.
            imageLoader.load(this.advert.url).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(bannerImage, new Callback() {
                @Override
                public void onSuccess() {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    setVisibility(View.GONE);
                }
            });
        }
        else
        {
            // A null advert or an empty url hides the bar without any image request.
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss()
    {
        // Requires the view to be attached: with no parent, getParent returns null and removeView
        // throws a NullPointerException.
        final ViewGroup parent = (ViewGroup) this.getParent();
        parent.removeView(this);
    }

    public interface BannerAdListener
    {
        void onAdReady(BannerAdvert advert);
    }

}
