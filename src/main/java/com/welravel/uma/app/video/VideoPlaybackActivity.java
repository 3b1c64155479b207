/*
 * Activity that hosts video playback. It injects its dependencies through a video component, picks
 * a PIN validator by item type, builds a VideoPlaybackPresenter, and adds a VideoPlaybackFragment
 * wired to that presenter. The presenter is shared state used by onResume, onPause and onDestroy.
 * onResume starts connectivity tracking and either runs a rating check or resumes playback.
 * onPause stops these and finishes the activity, so leaving the screen ends the session. Errors
 * appear in a one-button dialog whose tag tells onDialogButtonClicked whether to close the player.
 * The activity follows the system auto-rotate setting and relaunches itself with new params
 * through onParams.
 */
package com.welravel.uma.app.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;
import android.widget.Toast;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.dialog.DialogView;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.di.video.DaggerVideoPlaybackComponent;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.parentalcontrol.PinDialogFragment;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.parentalcontrol.model.PlaybackMode;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.network.NetworkPreferencesDialogActivity;
import com.welravel.uma.utils.ErrorDialogs;
import com.welravel.uma.utils.TestEnvironment;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.sky.playerframework.player.addons.b.ConnectivityReceiver;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * An activity that shows a video player. It requires a {@link UmaPlaybackParams} to
 * control the playback.
 */
public class VideoPlaybackActivity extends BaseActivity implements DialogView,
        ComponentHost, PlaybackParamsCallback, VideoPlaybackView {

    /**
     * These tags are compared in onDialogButtonClicked; only the shutdown tag finishes the
     * activity.
     */
    private static final String DIALOG_DISMISS_AND_SHUTDOWN = "VideoPlaybackActivitydialog_dismiss_and_shutdown";
    private static final String DIALOG_DISMISS = "VideoPlaybackActivitydialog_dismiss";

    /**
     * One of three validators is chosen in onCreate by item type: linear OTT, downloaded or
     * sideloaded files, or the gateway for all other types.
     */
    @Inject
    @Named("linearOttPinProvider")
    public PinValidator linearOttPinProvider;

    @Inject
    @Named("downloadOttPinProvider")
    public PinValidator downloadOttPinProvider;

    @Inject
    @Named("gatewayPinProvider")
    public PinValidator gatewayPinProvider;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected AppFeatures appFeatures;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected CalendarProvider calendarProvider;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected ButtonFactory buttonFactory;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected PinEntryPresenter playbackController;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected ConfigurationProvider configurationProvider;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected LocaleUpdater localeUpdater;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected MobileDataPreference mobileDataPreference;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected PinPrompt pinPrompt;

    /**
     * A change to the rotation setting clears the requested orientation only on phones.
     */
    @SuppressWarnings("WeakerAccess")
    @Inject @Named("DeviceIsPhone")
    protected boolean deviceIsPhone;

    @SuppressWarnings("WeakerAccess")
    @Inject
    protected PlaybackProgressListener playbackProgressListener;

    protected VideoPlaybackPresenter playbackPresenter;
    protected PinDialogFragment pinDialog;

    private VideoInjector videoInjector;
    /**
     * Mirrors the system auto-rotate setting, where 1 means on. It is read in onCreate and on
     * every change to the setting, and passed to restartHelper whenever orientation is applied.
     */
    private boolean isAutoRotateEnabled;

    /**
     * Constructs an {@link Intent} object for starting this activity.
     *
     * @param parameters The playback parameters for this playback.
     *
     * @return The activity's intent
     *
     */
    public static Intent createIntent(Context context,
                                      UmaPlaybackParams parameters) {
        final Intent intent = new Intent(context, VideoPlaybackActivity.class);
        intent.putExtra("playback_params", parameters);
        // The extras class loader lets the parcelable params be unmarshalled when the extras are
        // read back.
        intent.setExtrasClassLoader(UmaPlaybackParams.class.getClassLoader());
        return intent;
    }

    @com.squareup.otto.Subscribe
    public void onDialogButtonClicked(DialogButtonEvent event) {
        // Any other tag only closes the dialog.
        switch (event.tag) {
            case DIALOG_DISMISS_AND_SHUTDOWN:
                finish();
                break;
            default:
                break;
        }
        // The activity leaves the bus after any button event; showError registers it again before
        // each dialog.
        UmaApplicationBase.unregisterFromBus(this);
    }

    /*
    Keeps track of the system auto-rotate setting while playing.
     */
    private ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(boolean selfChange) {
            // Clearing the requested orientation lets the system choose one, so a new auto-rotate
            // setting takes effect on phones.
            if (deviceIsPhone) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
            // A missing setting counts as 0, so auto-rotate is treated as off unless the value is
            // exactly 1.
            isAutoRotateEnabled = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops setup early when another intent takes over, except in Espresso runs. The fields
        // stay unset then; the activity finishes, so of the later steps only onDestroy runs.
        if (hasRedirectIntent() && !TestEnvironment.isEspressoPresent()) {
            return;
        }

        // FLAG_SECURE blocks screenshots and shows the window as blank in the recent apps list and
        // on non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        isAutoRotateEnabled = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

        // Registered here and unregistered in onPause. The true argument also reports changes to
        // descendant URIs.
        getContentResolver().registerContentObserver(Settings.System.getUriFor(
            Settings.System.ACCELEROMETER_ROTATION), true,
                rotationObserver);

        // The video component is built on top of the application root component, so its bindings
        // can use app-wide ones. getVideoInjector returns this same injector.
        videoInjector = DaggerVideoPlaybackComponent.builder()
                .applicationComponent(UmaApplicationBase.getInstance().getAppRootComponent())
                .build();

        // Injection must come before restartHelper and the @Inject fields are used below.
        videoInjector.inject(this);

        restartHelper.setOrientation(this, isAutoRotateEnabled);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.video_playback_activity);

        // Requires the launching intent to carry extras with the params stored under the key that
        // createIntent uses.
        UmaPlaybackParams playbackParams = getIntent().getExtras().getParcelable("playback_params");
        pinDialog = PinDialogFragment.newInstance();
        pinDialog.applyFeatureConfiguration(configurationProvider.getConfiguration());
        pinDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PinDialog);

        // Read once, and the same value goes to both the presenter and its PlaybackStatus.
        boolean mEventBoundaryEnforcementEnabled = configurationProvider.getConfiguration().mFeaturesConfiguration.eventBoundaryEnforcementEnabled;

        PinValidator pinValidator;

        // For example, LINEAR_RESTART_OTT uses the linear OTT validator, LOCAL_SIDELOAD_FILE uses
        // the download one, and VOD or LINEAR fall through to the gateway validator.
        switch (playbackParams.getItemType()) {
            case LINEAR_OTT:
            case LINEAR_RESTART_OTT:
                pinValidator = linearOttPinProvider;
                break;

            case LOCAL_OTT_DOWNLOAD_FILE:
            case LOCAL_SIDELOAD_FILE:
                pinValidator = downloadOttPinProvider;
                break;

            default:
                pinValidator = gatewayPinProvider;
        }

        // The presenter is built before the URL check, so onResume and onPause find one even when
        // the error dialog appears instead of the player.
        playbackPresenter = new VideoPlaybackPresenter(this, playbackParams, pinValidator,
                this, pinDialog, appFeatures.isEnabled(), playbackController, mEventBoundaryEnforcementEnabled,
                new PlaybackStatus(this, mEventBoundaryEnforcementEnabled),
                mobileDataPreference, pinPrompt, calendarProvider, playbackProgressListener, videoInjector.getPlaybackAnalytics());

        // A LINEAR item without a URL gets a shutdown error dialog in place of the fragment.
        // Pressing its button finishes the activity.
        if (playbackParams.getItemType().equals(ItemType.LINEAR) && playbackParams.getUrl() == null) {
            showError(getString(R.string.error_generic_unknown), true);
        } else {
            // While this screen is in front, the hardware volume keys adjust media volume.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // The presenter, the button factory (as dialog manager) and this activity (as
            // restarter) are assigned directly to fields after newInstance, not passed as fragment
            // arguments.
            VideoPlaybackFragment fragment = VideoPlaybackFragment.newInstance(playbackParams);
            fragment.presenter = playbackPresenter;
            fragment.dialogManager = buttonFactory;
            fragment.playbackRestarter = this;

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // onPause uses this tag to find and remove the fragment.
            fragmentTransaction.replace(R.id.fragment_container, fragment, "video_player_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation and locale are applied again after each configuration change that the
        // activity handles itself.
        restartHelper.setOrientation(this, isAutoRotateEnabled);
        localeUpdater.applyCurrentLocale(this);
    }

    @Override
    public final void show() {
        Toast.makeText(this, getString(R.string.network_preferences_notification),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the event boundary error unless the activity is already finishing.
     */
    @Override
    public final void onPlaybackFinished() {
        // showDialog also checks isFinishing, so a finishing screen never gets this dialog.
        if (!isFinishing()) {
            showError(getString(R.string.NEXPLAYER_PLAYBACK_EVENT_BOUNDARY_ERROR), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlaybackPresenter presenter = playbackPresenter;
        // While the network preferences dialog is showing, no receiver is set up. Otherwise a new
        // ConnectivityReceiver replaces any earlier one and is set up with the presenter and the
        // presenter's context.
        if (!NetworkPreferencesDialogActivity.isShowing()) {
            presenter.player = new ConnectivityReceiver();
            presenter.player.setup(presenter, presenter.context);
        }
        if (!VideoPlaybackPresenter.isStreamingType(presenter.playbackParams.getItemType())) {
            // The rating check runs once for VOD and local files. Streamed items (linear, OTT
            // on demand, recordings) resume on every resume.
            if (!presenter.isPlaybackStarted) {
                // The flag is set before the challenge, so each presenter runs the check at most
                // once.
                presenter.isPlaybackStarted = true;
                String rating = presenter.playbackParams.getRating();
                // Other non-streaming types get no challenge, but the flag is still set.
                switch (presenter.playbackParams.getItemType()) {
                    case LOCAL_OTT_DOWNLOAD_FILE:
                    case LOCAL_SIDELOAD_FILE:
                        presenter.pinChallengeWithRating(rating);
                        break;
                    case VOD:
                        // VOD passes null as the first argument.
                        presenter.pinChallenge(null, rating);
                        break;
                    default:
                        break;
                }
            }
        } else {
            presenter.resumePlayback();
        }
        VideoPlaybackPresenter resumedPresenter = playbackPresenter;
        PinEntryPresenter pinEntryPresenter = resumedPresenter.pinPresenter;
        // When normal playback has a pending unblock time, the PIN refresh is scheduled. onPause
        // removes that callback under the same condition, so scheduling and removal stay paired.
        if (pinEntryPresenter.getMode() == PlaybackMode.NORMAL_PLAYBACK
                && pinEntryPresenter.model.hasUnblockTime()) {
            pinEntryPresenter.scheduleRefresh();
        }
        // The receiver is started only if one exists.
        if (resumedPresenter.player != null) {
            resumedPresenter.player.start();
        }
        // The presenter is put back on the bus here; onPause takes it off again.
        UmaApplicationBase.reregister(resumedPresenter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        getContentResolver().unregisterContentObserver(rotationObserver);
        VideoPlaybackPresenter presenter = playbackPresenter;
        PinEntryPresenter pinEntryPresenter = presenter.pinPresenter;
        if (pinEntryPresenter.getMode() == PlaybackMode.NORMAL_PLAYBACK
                && pinEntryPresenter.model.hasUnblockTime()) {
            // Removing the refresh task stops it from running while the screen is not in front.
            pinEntryPresenter.handler.removeCallbacks(pinEntryPresenter.refreshTask);
        }
        presenter.show();
        if (presenter.player != null) {
            // Stops the connectivity receiver that onResume started.
            presenter.player.stop();
        }
        UmaApplicationBase.unregisterFromBus(presenter);
        UmaApplicationBase.setPlaybackActive(false);
        // The fragment is looked up by the tag given in onCreate. The lookup returns null when the
        // error path never added it.
        if (getSupportFragmentManager().findFragmentByTag("video_player_fragment") != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag("video_player_fragment"));
            fragmentTransaction.commit();
        }
        UmaApplicationBase.unregisterFromBus(this);
        // Because finish runs on every pause, leaving the screen even briefly ends this activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // playbackPresenter is null when onCreate returned early for a redirect intent.
        if (playbackPresenter != null) {
            playbackPresenter.playerUi = null;
        }
        // Runs on every destroy, including after the early return in onCreate.
        UmaApplicationBase.setPlaybackActive(false);
    }

    @Override
    public final void showError(String message, boolean shutdown) {
        // The tag tells the positive button whether it should shut down the player.
        String tag = shutdown ? DIALOG_DISMISS_AND_SHUTDOWN : DIALOG_DISMISS;

        // connect event listener
        UmaApplicationBase.reregister(this);
        // The fragment tag given to showDialog is the same for both kinds of error. Whether to
        // shut down is carried only by the tag passed to newInstance.
        showDialog(BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, tag)
                        .setText(message)
                        .setLeftButtonText(getString(R.string.error_dialog_ok))
                        .build(),
                DIALOG_DISMISS_AND_SHUTDOWN);
    }

    @Override
    public final <T extends BaseDialogFragment> void showDialog(T newDialog, String tag) {
        // Nothing is shown once the activity is finishing, and a dialog that is already added is
        // not shown a second time.
        if (!isFinishing()) {
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null && newDialog != null && !newDialog.isAdded()) {
                newDialog.show(supportFragmentManager, tag);
            }
        }
    }

    @Override
    public final void onSuccess(RestrictionView view) {
        // A successful restriction check opens the PIN dialog created in onCreate.
        pinDialog.show(getSupportFragmentManager(), "dialog_pin");
    }

    @Override
    public final void onFailure(RestrictionView view) {
        // Only failures reported by the PIN dialog show the pin-not-set-up error; failures from
        // other views show nothing.
        if (view instanceof PinDialogFragment) {
            ErrorDialogs.showErrorDialog(getString(R.string.pin_error_pin_not_set_up),
                    getSupportFragmentManager());
        }
    }

    @Override
    public final void onFinished() {
        finish();
    }

    /**
     * Once created, the screen hosts its dialogs: see {@link #dismiss()}.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Calling dismiss here shows the player dialog once the activity has been created.
        dismiss();
    }

    @Override
    public final void dismiss() {
        // In spite of its name, this shows the player dialog through the fragment manager.
        IPlayerDialogFragment.showDialog(getSupportFragmentManager());
    }

    @Override
    public final boolean hasDialogShowing() {
        // Always reports that no dialog is showing, and dismissDialog does nothing.
        return false;
    }

    @Override
    public final void dismissDialog() {

    }

    @Override
    public final AppComponent getAppComponent() {
        // Returns the bootstrap component as the AppComponent, while getBootstrapComponent itself
        // returns null.
        return UmaApplicationBase.getInstance().getBootstrapComponent();
    }

    @Override
    public final BootstrapComponent getBootstrapComponent() {
        return null;
    }

    @Override
    public final ApplicationComponent getApplicationComponent() {
        // The same root component that onCreate passes in when building the video component.
        return UmaApplicationBase.getInstance().getAppRootComponent();
    }

    @Override
    public final VideoInjector getVideoInjector() {
        // Null until onCreate builds it, and it stays null when onCreate returns early.
        return videoInjector;
    }

    @Override
    public final void onParams(UmaPlaybackParams params) {
        // Playback restarts with the new params by launching a fresh instance of this activity and
        // finishing this one, so the old instance's own pause and destroy steps clean up its
        // session.
        startActivity(createIntent(this, params));
        finish();
    }
}
