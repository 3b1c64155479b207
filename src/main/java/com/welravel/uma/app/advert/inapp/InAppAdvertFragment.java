/*
 * Shows an in-app advert as a full-screen, transparent, non-cancelable dialog whose frame holds
 * either an image or a video player. After onAttach, onViewCreated fetches the advertising id on
 * the IO scheduler and hands it to the presenter, which then drives the view through the InAppView
 * callbacks. The fragment subscribes to bitmapTarget's subject, and each bitmap delivered there
 * goes to BitmapConsumer, which sizes the frame and starts the countdown. Both Rx subscriptions
 * live in one CompositeDisposable cleared in onDestroy, and the helper classes in this package
 * read the fragment's package-private fields directly.
 */
package com.welravel.uma.app.advert.inapp;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.everywhereadvert.presenter.inapp.InAppPresenter;
import com.welravel.everywhereadvert.presenter.inapp.InAppView;
import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.advert.di.AdvertBannerComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.utils.BitmapTarget;
import com.squareup.picasso.Picasso;
import com.sky.playerframework.player.addons.adverts.core.view.AdvertWebDialog;
import com.sky.playerframework.player.addons.adverts.core.view.DismissListener;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * The fragment responsible for displaying the In-App advert.
 */
public class InAppAdvertFragment extends DialogFragment implements InAppView, DismissListener {
    protected Placeholder placeholder = new Placeholder();
    /**
     * Holds the bitmap and advertising-id subscriptions so onDestroy can drop both at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-private so BitmapConsumer and CloseClickListener can reach them.
     */
    ImageView advertImage;
    TextView closeButton;

    @Inject
    DeviceInfo deviceInfo;
    @Inject
    InAppPresenter presenter;
    @Inject
    BitmapTarget bitmapTarget;
    @Inject
    Picasso picasso;
    @Inject
    Resources resources;
    @Inject
    SchedulerFactory schedulers;
    @Inject
    LocaleUpdater localeUpdater;

    protected View spinner;
    protected VideoProgressListener progressListener;
    protected PlayerInterface player;
    private ViewGroup frameContent;
    private View frameHeader;
    private View frame;
    private TextView countdownText;
    /**
     * finished is set by hide so that onStop skips player.prepare. resumed is set on the first
     * onStop, so a later onStart dismisses the dialog instead of showing it again.
     */
    private boolean finished;
    private boolean resumed;

    @Override
    public final void onAttach(final Context theContext) {
        super.onAttach(theContext);
        // The host activity must implement ComponentHost; any other activity makes this cast throw
        // ClassCastException.
        final ApplicationComponent booyah = ((ComponentHost) getActivity()).getApplicationComponent();
        final AdvertBannerComponent.Builder builder = AdvertBannerComponent.builder();
        builder.component = booyah;
        new AdvertBannerComponent(builder, (byte) 0).injectLoaderView(this);
    }

    @Override
    public final void onCreate(final Bundle theBundle) {
        super.onCreate(theBundle);
        // Not cancelable, so the back key cannot close the advert; it closes only through hide,
        // ErrorConsumer or onStart.
        setCancelable(false);
        // doAfterTerminate runs once the subject ends, whether with a bitmap or with an error, and
        // in both cases it shows the frame and hides the spinner.
        final Disposable subscription =
                bitmapTarget.bitmapSubject.doAfterTerminate(() -> {
                    frame.setVisibility(View.VISIBLE);
                    hideControls();
                }).subscribe(new BitmapConsumer(this), new ErrorConsumer(this));
        disposables.add(subscription);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.in_app_advert_fragment, container, false);
        advertImage = (ImageView) view.findViewById(R.id.in_app_advert_image);
        player = (PlayerInterface) view.findViewById(R.id.in_app_advert_video_player);
        spinner = view.findViewById(R.id.in_app_advert_spinner);
        frameContent = (ViewGroup) view.findViewById(R.id.in_app_advert_frame_content);
        frameHeader = view.findViewById(R.id.in_app_advert_frame_header);
        frame = view.findViewById(R.id.in_app_advert_frame);
        closeButton = (TextView) view.findViewById(R.id.in_app_advert_close);
        countdownText = (TextView) view.findViewById(R.id.in_app_advert_countdown);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // Sizing needs real dimensions, so this waits for a layout pass in which both the root and
        // frameContent are laid out. It then removes itself, so it runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ViewCompat.isLaidOut(view) && ViewCompat.isLaidOut(frameContent)) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resizeFrame(view, InAppAdvertFragment.this.getAspectRatio());
                }
            }
        });
        // The view registers with the presenter before it is returned, so presenter callbacks can
        // use the views found above.
        presenter.setView(this);
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers the id on the CURRENT scheduler to AdUrlObserver. That observer calls
        // presenter.loadAdvert with the id, or with null if the fetch fails.
        final Disposable subscription =
                Single.fromCallable(new ConfigCallable(this))
                        .subscribeOn(schedulers.schedulerFor(SchedulerType.IO))
                        .observeOn(schedulers.schedulerFor(SchedulerType.CURRENT))
                        .subscribeWith(new AdUrlObserver(this));
        disposables.add(subscription);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // After one onStop, coming back to the foreground closes the advert instead of restoring
        // it.
        if (resumed) {
            dismiss();
        } else {
            // Stretches the dialog window to full screen with a transparent, undimmed background,
            // so only the frame shows.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setDimAmount(0.0f);
            }
        }

    }

    @Override
    public final void onStop() {
        resumed = true;
        // Unless hide already ran, the player is prepared on stop.
        if (!finished) {
            player.prepare();
        }
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // The presenter is disposed together with the view, before onDestroy clears the Rx
        // subscriptions.
        presenter.dispose();
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public final void hide() {
        // finished is set before dismiss so that the onStop which follows does not call
        // player.prepare a second time.
        player.prepare();
        finished = true;
        dismiss();
    }

    @Override
    public final void showImage(final String url) {
        // The target height comes from the image's current width and the device ratio: a 650 px
        // wide image in portrait gives round(650 / 0.65) = 1000. onlyScaleDown stops Picasso from
        // enlarging a smaller image, and centerInside keeps its shape within that box.
        final int width = advertImage.getWidth();
        final int height = Math.round(width / getAspectRatio());
        picasso.load(url).resize(width, height).centerInside().onlyScaleDown().into(bitmapTarget);
    }

    @Override
    public final void openClickThrough(final String url) {
        // Only arms the click-through: a later tap on frameContent reports the URL to the
        // presenter, and each call replaces the previous listener.
        frameContent.setOnClickListener(new FrameClickListener(this, url));
    }

    @Override
    public final void openBrowser(final String url) {
        final AdvertWebDialog dialog = AdvertWebDialog.newInstance(url);
        // Registering as the dismiss listener routes the web dialog's close back to onDismissed.
        dialog.dismissListener = this;
        dialog.show(getFragmentManager(), AdvertWebDialog.class.getSimpleName());
    }

    @Override
    public final void onDismissed() {
        // Reapplies the current locale to the context before telling the presenter the browser is
        // done.
        localeUpdater.applyCurrentLocale(getContext());
        presenter.onDone();
    }

    @Override
    public final void prepareVideo() {
        // A width of 0 means frameContent has not been laid out yet, and the height is then left
        // unchanged. Otherwise a 1600 px width gives round(1600 * 0.5625) = 900.
        final int width = frameContent.getWidth();
        if (width > 0) {
            final ViewGroup.LayoutParams layoutParams = frameContent.getLayoutParams();
            // 16:9 video frame
            layoutParams.height = Math.round(width * 0.5625F);
            frameContent.setLayoutParams(layoutParams);
        }
        // The listener is created on the first call, and the same instance is passed on every
        // later call.
        player.addPlayerListener(
                (progressListener == null) ? progressListener = new VideoProgressListener(presenter) : progressListener);
        player.isPrepared();
    }

    @Override
    public final void hideControls() {
        spinner.setVisibility(View.GONE);
    }

    @Override
    public final void playVideo(final String theLocator) {
        player.open(new PlaybackParams(theLocator, ItemType.LINEAR_OTT));
    }

    @Override
    public final void closeView() {
        // Swaps the countdown text for the close button; CloseClickListener acts only once the
        // button is visible.
        countdownText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showCountdown(final int theSeconds) {
        // The count is used twice: once as the number in the text and once as the quantity that
        // picks the plural form, so 1 selects the singular word and 5 the plural.
        countdownText.setText(resources.getString(R.string.in_app_advert_close_in,
                theSeconds, resources.getQuantityString(R.plurals.seconds, theSeconds)));
    }

    @Override
    public final void showLoading() {
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * Releases only when the player view exists and is visible; a hidden or missing player is left
     * alone.
     */
    public final void releasePlayer() {
        if (player != null && ((View) player).getVisibility() == View.VISIBLE) {
            player.release();
        }
    }

    final float getAspectRatio() {
        // The two ratios are reciprocals: 0.65 in portrait is taller than wide, and 1 / 0.65 ≈
        // 1.538 in landscape is wider than tall.
        return deviceInfo.isPortrait() ? 0.65F : 1.5384616F;
    }

    final void resizeFrame(final View view, final float advertAspectRatio) {
        final int viewHeight = view.getHeight();
        final int viewWidth = view.getWidth();
        final int headerHeight = frameHeader.getHeight();
        // Example: a 1000 px wide view gives an 800 px frame. With 20 px padding on each side, the
        // image is 760 px wide. At ratio 1.5384616 it is round(760 / 1.5384616) = 494 px tall,
        // unless the view height minus the header and vertical padding is smaller, which then caps
        // it.
        final int frameWidth = Math.round(viewWidth * 0.8f); // 80% of the view width
        final int imageWidth = frameWidth - frame.getPaddingRight() - frame.getPaddingLeft();
        final ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
        final ViewGroup.LayoutParams imageParams = advertImage.getLayoutParams();

        frameParams.width = frameWidth;
        imageParams.height = Math.min(Math.round(imageWidth / advertAspectRatio), viewHeight - headerHeight - frame.getPaddingTop() - frame.getPaddingBottom());
        advertImage.setLayoutParams(imageParams);
        frame.setLayoutParams(frameParams);
    }

    protected static final class Placeholder {
    }
}
