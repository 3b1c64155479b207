/*
 * Drives the watch-next prompt shown over the video player, acting as the player framework's
 * WatchNextPromptCallbacks. setup must come first: it stores the view, prompt controller, controls
 * state machine and player pieces, wires the click listener and renders once.
 * clickOutsideWatchNextView and every path through updateViewState throw IllegalStateException
 * before setup. The framework pushes details, countdown ticks and clears. Each details change
 * rebuilds a WatchNextViewState from scratch, hands it to WatchNextView and moves the controls
 * state machine to SHOWING_WATCH_NEXT or HIDING_WATCH_NEXT. Clicks start or stop the controller,
 * and the keep-awake dialog's button releases it.
 */
package com.welravel.uma.app.video.watchnext;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.video.playerui.VideoPlayerControl;
import com.welravel.uma.app.video.playerui.controls.ControlsState;
import com.welravel.uma.app.video.playerui.controls.ControlsStateMachine;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.sky.playerframework.player.addons.ui.immersive.ImmersiveMode;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptCallbacks;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptDetails;

public class WatchNextPresenter implements WatchNextPromptCallbacks
{
    private final Picasso mPicasso;
    private final CrashReporter mEventBus;
    /**
     * Caller-supplied format strings: mSeriesEpisodeFormat takes the season then the episode, and
     * mNextEpisodeCountdownFormat takes the seconds remaining.
     */
    private String mSeriesEpisodeFormat;
    private String mNextEpisode;
    private String mNextEpisodeCountdownFormat;
    private ImageUrlFactory mImageUrlProvider;

    /**
     * Turns the parental rating into a drawable resource id for the series line.
     */
    protected AgeRatingMapper mAgeRatingMapper;

    private WatchNextPromptController mWatchNextUseCase;
    private WatchNextView mWatchNextView;
    private WatchNextPromptDetails mWatchNextPromptDetails;
    private ControlsStateMachine mControlsStateMachine;
    private ImmersiveMode mSystemUIPresenter;
    private VideoPlayerControl mPlayerControl;
    private FragmentManager mFragmentManager;
    private BaseDialogFragment mKeepAwakeDialog;
    /**
     * Set by updateWatchNextPromptDetails and cleared by clearWatchNextPromptDetails. It alone
     * decides whether the rendered state is visible.
     */
    private boolean mCouldShowWatchNext;

    public WatchNextPresenter(ImageUrlFactory imageUrlFactory,
                              String seriesAndEpisodeFormat,
                              String nextEpisode,
                              String nextEpisodeCountdownFormat,
                              AgeRatingMapper ageRatingMapper,
                              Picasso picasso,
                              CrashReporter eventBus)
    {
        mImageUrlProvider = imageUrlFactory;
        mSeriesEpisodeFormat = seriesAndEpisodeFormat;
        mNextEpisode = nextEpisode;
        mNextEpisodeCountdownFormat = nextEpisodeCountdownFormat;
        mAgeRatingMapper = ageRatingMapper;
        mPicasso = picasso;
        mEventBus = eventBus;
    }

    public void setup(WatchNextPromptController watchNextUseCase,
                      WatchNextView watchNextView,
                      ControlsStateMachine controlsStateMachine,
                      ImmersiveMode systemUIPresenter,
                      VideoPlayerControl playerControl,
                      FragmentManager fragmentManager,
                      BaseDialogFragment keepAwakeDialog)
    {
        mWatchNextUseCase = watchNextUseCase;
        mWatchNextView = watchNextView;
        mControlsStateMachine = controlsStateMachine;
        mSystemUIPresenter = systemUIPresenter;
        mPlayerControl = playerControl;
        mFragmentManager = fragmentManager;
        mKeepAwakeDialog = keepAwakeDialog;

        listenForWatchNextClickEvent();
        // Renders the current fields straight away, so the view matches them from setup on.
        updateViewState();
    }

    private void listenForWatchNextClickEvent()
    {
        mWatchNextView.setOnClickListener(v -> clickInsideWatchNextView());
    }

    /**
     * Tapping anywhere on the prompt tells the prompt controller to start.
     */
    private void clickInsideWatchNextView()
    {
        mWatchNextUseCase.start();
    }

    public void clickOutsideWatchNextView()
    {
        checkIsSetup();

        mWatchNextUseCase.stop();
    }

    /**
     * Reads the view's own visibility, and returns false instead of throwing when setup has not
     * run.
     */
    public boolean isShowingAutoplay()
    {
        return mWatchNextView != null && mWatchNextView.getVisibility() == View.VISIBLE;
    }

    private void updateViewState()
    {
        checkIsSetup();
        // A fresh state on every render means fields not set below fall back to "" and -1. This is
        // how a hidden prompt loses the previous programme's text.
        WatchNextViewState watchNextViewState = new WatchNextViewState();
        watchNextViewState.setVisible(mCouldShowWatchNext);
        if (watchNextViewState.isVisible() && mWatchNextPromptDetails != null)
        {
            watchNextViewState.setWatchNextLabel(mNextEpisode);
            watchNextViewState.setTitle(mWatchNextPromptDetails.programmeName);

            // For example, a format of "S%d E%d" with series 2 and episode 5 gives "S2 E5".
            String seasonAndEpisodeText = String.format(mSeriesEpisodeFormat,
                    mWatchNextPromptDetails.seriesNumber, mWatchNextPromptDetails.episodeNumber);

            int ageRatingResourceId = mAgeRatingMapper.getDrawableResourceBasedOnRating(mWatchNextPromptDetails.parentalRating);
            watchNextViewState.setAgeRating(ageRatingResourceId);

            // A non-zero id means the mapper found an icon, which WatchNextView draws at the end
            // of the series label. The separator sits between the text and that icon, e.g. "S2 E5
            // |  ".
            if (ageRatingResourceId != 0)
            {
                seasonAndEpisodeText += "  |  ";
            }

            watchNextViewState.setSeries(seasonAndEpisodeText);

            String providerParam = ImageUrlFactory.buildProviderParam(mWatchNextPromptDetails.providerName);
            String imageUrl = mImageUrlProvider.buildUrl16x9(mWatchNextPromptDetails.assetUuid, providerParam);
            // A null URL leaves the default "" in place, so the image URL handed to the view is
            // not null.
            if (imageUrl != null)
            {
                watchNextViewState.setImageUrl(imageUrl);
            }

            // Only the provider name is given to the builder, so the logo depends on the provider
            // alone.
            String logoUrl = ImageUrlBuilder.buildImageUrl(null, null, mWatchNextPromptDetails.providerName, null);
            if (logoUrl != null)
            {
                watchNextViewState.setLogoUrl(logoUrl);
            }

            // Runs on every render of a visible prompt, including repeated detail updates, and
            // before the view itself is updated.
            watchNextPromptVisible();
        }

        mWatchNextView.updateWatchNextView(watchNextViewState, mPicasso);
    }

    private void checkIsSetup()
    {
        if (mWatchNextView == null || mWatchNextUseCase == null || mControlsStateMachine == null || mSystemUIPresenter == null || mPlayerControl == null)
        {
            throw new IllegalStateException("Must call setup first!");
        }
    }

    @Override
    public void updateWatchNextPromptDetails(WatchNextPromptDetails watchNextPromptDetails)
    {
        mWatchNextPromptDetails = watchNextPromptDetails;
        mCouldShowWatchNext = true;

        updateViewState();
    }

    @Override
    public void updateCountdown(int secondsRemaining, int secondsTotal)
    {
        // Replaces the watch-next label with the countdown; a format of "Next in %d" with 7 gives
        // "Next in 7". The next full render puts mNextEpisode back.
        mWatchNextView.updateCountdown(String.format(mNextEpisodeCountdownFormat, secondsRemaining));
    }

    @Override
    public void clearWatchNextPromptDetails()
    {
        mWatchNextPromptDetails = null;
        mCouldShowWatchNext = false;

        // The view is hidden first, and only then is the controls state machine told that the
        // prompt has gone.
        updateViewState();

        watchNextPromptNotVisible();
    }

    @Override
    public void showKeepAwakePrompt()
    {
        mEventBus.log(this);
        try
        {
            // A failing show is logged through ErrorLogger instead of propagating to the
            // framework, and the dialog is then simply not shown.
            mKeepAwakeDialog.show(mFragmentManager, "keep_awake_dialog");
        }
        catch (IllegalStateException ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * An Otto subscriber that receives every dialog button event. Only the keep_awake_dialog tag,
     * which showKeepAwakePrompt uses, releases the controller and logs a warning.
     */
    @Subscribe
    public void onDialogButtonClicked(DialogButtonEvent event)
    {
        if (event.tag.equals("keep_awake_dialog"))
        {
            mWatchNextUseCase.release();
            mEventBus.logWarning(this);
        }
    }

    private void watchNextPromptVisible()
    {
        mControlsStateMachine.transitionTo(ControlsState.SHOWING_WATCH_NEXT);
    }

    private void watchNextPromptNotVisible()
    {
        mControlsStateMachine.transitionTo(ControlsState.HIDING_WATCH_NEXT);
    }
}
