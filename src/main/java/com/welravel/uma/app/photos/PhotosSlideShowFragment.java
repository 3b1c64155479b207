/*
 * Runs a photo slideshow screen whose pictures are also shown by the photos app on the connected
 * set-top box. onCreateView hosts a PhotoPagerFragment and wires the play/pause and rotate buttons
 * to events on the application bus. It also keeps a title of the form "album | Photo n of m".
 * onStart creates a PhotoUploader and calls connectToPhotosApp, which queues a box command. Once
 * an AppsList snapshot is known, that command either opens a control socket to the box's photos
 * app, if the app is visible, or asks the box to launch it. Bus subscribers track the launched and
 * connected flags and turn heartbeat loss, file errors and close codes into error dialogs or into
 * closing the viewer. Closing is a message sent through menuPresenter, so nothing happens while
 * that is null. The presenters created in onCreateView are only registered on the bus in onResume
 * and are unregistered in onPause.
 */
package com.welravel.uma.app.photos;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welravel.android.constants.CaptionView;
import com.welravel.android.constants.PhotoCounterPresenter;
import com.welravel.android.constants.PhotoPagerFragment;
import com.welravel.android.constants.PlaybackPresenter;
import com.welravel.android.constants.SlideShowView;
import com.welravel.android.events.IndexEvent;
import com.welravel.android.events.PhotoFileErrorEvent;
import com.welravel.android.events.PlaybackEvent;
import com.welravel.android.events.PositionEvent;
import com.welravel.android.events.RotatePhotoEvent;
import com.welravel.android.events.ShowPhotoEvent;
import com.welravel.android.events.ShowPhotoLocallyEvent;
import com.welravel.android.events.StartSlideShowEvent;
import com.welravel.android.events.StopSlideShowEvent;
import com.welravel.android.events.ToggleEvent;
import com.welravel.android.imaging.JpegCompressor;
import com.welravel.android.socket.PhotoUploader;
import com.welravel.android.socket.SocketConnection;
import com.welravel.android.socket.WebSocketClient;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.di.photos.ListMembersInjectorComponent;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.apps.AppState;
import com.welravel.uma.ethan.api.apps.AppsList;
import com.welravel.uma.ethan.api.apps.StartCommand;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.services.commands.BaseBoxCommand;

import java.net.URI;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhotosSlideShowFragment extends UmaContentFragment implements SlideShowView, CaptionView, PhotoUploader.UploadStopListener {

    private ImageButton playPauseButton;
    private ImageButton rotateButton;
    private TextView titleView;

    private PhotoCounterPresenter slideshowController;
    PlaybackPresenter playbackController;
    private PhotoUploader photosAppController;

    @Inject
    protected DeviceInfo deviceCapabilities;

    @Inject
    protected UmaSpsLibrary spsLibrary;

    @Inject
    protected OkHttpClient httpClient;

    @Inject
    protected GenreManager genreManager;

    private WifiManager.WifiLock wifiLock;

    /**
     * Set just before the control socket is opened so a repeated AppsList event cannot open a
     * second one; cleared again when a PlaybackEvent reports a disconnect.
     */
    private boolean photosAppLaunched;
    /**
     * Set by ShowPhotoEvent and cleared by PlaybackEvent; while true, onStart and stbAppsStatus
     * skip reconnecting.
     */
    private boolean photosConnected;

    PhotosSlideShowPresenter presenter;
    private ComScoreManager comscoreTracker;
    /**
     * Latest app-state snapshot from the box. It is null until the first AppsList event and is
     * cleared again in onPause, and connectToPhotosApp does nothing while it is null.
     */
    private AppsList appsList;

    private String albumName;
    private int photoCount;

    @com.squareup.otto.Subscribe
    public final void onDialogButtonClicked(final DialogButtonEvent event) {
        // Only the dismiss-and-close tag closes the viewer. Dialogs posted with the plain dismiss
        // tag, as for file errors, fall to default and leave the slideshow open.
        switch (event.tag) {
            case "MyPhotosSlideShowFragmentdialog_dismiss_and_close":
                closePhotoViewer();

                break;
            default:
                break;
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // Injected in onAttach so deviceCapabilities and the box services are set before onStart
        // and connectToPhotosApp read them.
        ListMembersInjectorComponent.builder().navigationComponent(getNavComponent()).build().inject(this);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so it can be passed to each EthanBoxSession built for launching or closing the
        // photos app.
        comscoreTracker = UmaApplicationBase.getInstance().getAppRootComponent().getComScoreManager();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.myphotos_slideshow_fragment, null);

        playPauseButton = (ImageButton) rootView.findViewById(R.id.photo_play_pause_button);
        rotateButton = (ImageButton) rootView.findViewById(R.id.photo_rotate_button);
        titleView = (TextView) rootView.findViewById(R.id.slide_show_title);

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Switches between playing and paused and tells the slideshow about it
                final PlaybackPresenter controller = playbackController;
                // A click in any state other than PLAY or PAUSE changes nothing and posts no
                // event.
                if (controller.state.equals(PlaybackPresenter.PlaybackState.PLAY)) {
                    controller.setPlaybackState(PlaybackPresenter.PlaybackState.PAUSE);
                    controller.bus.post(new StopSlideShowEvent());
                } else if (controller.state.equals(PlaybackPresenter.PlaybackState.PAUSE)) {
                    controller.setPlaybackState(PlaybackPresenter.PlaybackState.PLAY);
                    controller.bus.post(new StartSlideShowEvent());
                }
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                playbackController.bus.post(new RotatePhotoEvent());
            }
        });

        // Stays disabled until a ShowPhotoLocallyEvent reaches enablePlayButton.
        playPauseButton.setEnabled(false);

        final Bundle args = getArguments();

        // Requires an arguments bundle with startPosition, which is zero-based, and
        // numberOfPhotos; a fragment with no arguments fails here.
        slideshowController = new PhotoCounterPresenter(UmaApplicationBase.getInstance().eventBus, this, args.getInt("startPosition"), args.getInt("numberOfPhotos"));
        playbackController = new PlaybackPresenter(UmaApplicationBase.getInstance().eventBus, this);

        albumName = args.getString("albumName");
        photoCount = args.getInt("numberOfPhotos");
        final int position = args.getInt("startPosition");
        // The +1 turns the zero-based position into a one-based one: startPosition 0, 12 photos
        // and album "Trip" give "Trip | Photo 1 of 12".
        this.setTitleText(formatPageTitle(position + 1));

        final PhotoPagerFragment f = new PhotoPagerFragment();
        // The pager receives the same bundle, so it starts at the same position with the same
        // count.
        f.setArguments(args);
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.photos_slideshow_fragment, f);
        fragmentTransaction.commit();

        return rootView;
    }

    @Override
    public final boolean shouldRestoreState(final Bundle savedInstanceState) {
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Small screens may rotate freely while the slideshow is shown; onStop locks them back to
        // portrait.
        if (deviceCapabilities.isSmallScreen()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        // When not connected, any earlier uploader is shut down before it is replaced, so the old
        // one does not keep running beside the new one.
        if (!photosConnected) {
            if (photosAppController != null) {
                photosAppController.shutdown();

            }

            photosAppController = new PhotoUploader(getActivity(), UmaApplicationBase.getInstance().eventBus, this);

            // If onPause cleared appsList, this call does nothing; the connection then happens
            // when the next AppsList event reaches stbAppsStatus after onResume has registered
            // this fragment.
            connectToPhotosApp();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (deviceCapabilities.isSmallScreen()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ((UmaActivity) getActivity()).toolbarController.showToolbar();

        final WindowHelper window = new WindowHelper(getActivity().getWindow());

        window.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        if (WindowHelper.isLollipopOrLater()) {
            WindowHelper.applyImmersiveFlags(window.window);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // All three subscribers are unregistered so no bus events reach them while paused;
        // onResume registers them again.
        UmaApplicationBase.unregisterFromBus(this);
        UmaApplicationBase.unregisterFromBus(slideshowController);
        UmaApplicationBase.unregisterFromBus(playbackController);

        if (photosAppController != null) {
            photosAppController.shutdown();

        }
        // Clearing the snapshot makes the next connect wait for fresh app state instead of reusing
        // a stale one.
        appsList = null;
        // Leaving the screen also asks the presenter to close the viewer.
        closePhotoViewer();
    }

    @Override
    public final void onResume() {
        super.onResume();

        new WindowHelper(getActivity().getWindow()).window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ((UmaActivity) getActivity()).toolbarController.hideToolbar();

        // The presenters are registered before this fragment, and all three only after
        // onCreateView has created the presenters and views they use.
        UmaApplicationBase.reregister(slideshowController);
        UmaApplicationBase.reregister(playbackController);
        UmaApplicationBase.reregister(this);
    }

    @Override
    public final void setCaption(final String title) {
        final Bundle data = new Bundle();
        data.putString("title", title);

        // Without a menuPresenter the caption is dropped.
        if (menuPresenter != null) {
            menuPresenter.sendPresenterMessage(data);
        }
    }

    @com.squareup.otto.Subscribe
    public final void stbAppsStatus(final AppsList appsList) {
        // Closes only on a change from visible to hidden, which needs an earlier snapshot. For
        // example, if the old snapshot shows the photos app visible and the new one does not, the
        // viewer closes. With no old snapshot, the new one is stored and a connect is tried, but
        // only while not connected.
        if (this.appsList != null && this.appsList.isAppVisible(AppsList.KnownAppsIds.SkyPhotos) && !appsList.isAppVisible(AppsList.KnownAppsIds.SkyPhotos)) {
            closePhotoViewer();
        } else {
            if (!photosConnected) {
                this.appsList = appsList;
                connectToPhotosApp();
            }
        }
    }

    @com.squareup.otto.Subscribe
    public final void photosAppHeartBeat(final ToggleEvent event) {
        new StringBuilder("photosAppHeartBeat: ").append(event.enabled);

        // Losing the heartbeat shows an error dialog whose tag closes the viewer when
        // onDialogButtonClicked receives it.
        if (!event.enabled) {
            PhotosSlideShowPresenter.postErrorEvent(5000001, "MyPhotosSlideShowFragmentdialog_dismiss_and_close");
            PhotosSlideShowPresenter.postErrorEvent(5000001, "MyPhotosSlideShowFragmentdialog_dismiss_and_close");
        }
    }

    @com.squareup.otto.Subscribe
    public final void photosAppFileError(final PhotoFileErrorEvent event) {
        new StringBuilder("photosAppFileError: ").append(event.errorCode);

        // Uses the plain dismiss tag, which onDialogButtonClicked ignores, so a file error leaves
        // the slideshow open.
        PhotosSlideShowPresenter.postErrorEvent(5000000, "MyPhotosSlideShowFragmentdialog_dismiss");
    }

    @com.squareup.otto.Subscribe
    public final void photosAppClosed(final IndexEvent event) {
        new StringBuilder("photosAppClosed: ").append(event.index);

        // Index 1 closes at once, indexes 2 and 3 show dialogs with the closing tag, and any other
        // index is ignored.
        switch (event.index) {
            case 1:
                closePhotoViewer();

                break;
            case 2:
                PhotosSlideShowPresenter.postErrorEvent(5000002, "MyPhotosSlideShowFragmentdialog_dismiss_and_close");

                break;
            case 3:
                PhotosSlideShowPresenter.postErrorEvent(5000003, "MyPhotosSlideShowFragmentdialog_dismiss_and_close");

                break;
            default:
                break;
        }
    }

    @com.squareup.otto.Subscribe
    public final void photosAppConnected(final ShowPhotoEvent event) {
        photosConnected = true;
    }

    @com.squareup.otto.Subscribe
    public final void photosAppDisconnected(final PlaybackEvent event) {
        photosAppLaunched = false;
        photosConnected = false;
    }

    @com.squareup.otto.Subscribe
    public final void enablePlayButton(final ShowPhotoLocallyEvent event) {
        // Safe to touch the view here because bus events only arrive after onResume, which follows
        // onCreateView.
        playPauseButton.setEnabled(true);
    }

    @com.squareup.otto.Subscribe
    public final void pageChanged(final PositionEvent event) {
        this.setTitleText(formatPageTitle(event.position));
    }

    private void setTitleText(final String text) {
        titleView.setText(text);
    }

    /**
     * The work is wrapped in a BaseBoxCommand handed to onCommandReady, which supplies the box
     * session when it runs it. There are three outcomes: open the socket to a visible app, ask the
     * box to launch an absent or stopped app, or do nothing.
     */
    private void connectToPhotosApp() {
        final BaseBoxCommand command = new BaseBoxCommand() {
            @Override
            public final void runBoxCommand(final EthanBoxSession hub, final Context context) {
                final EthanBox ethanBox = hub.box;

                // appsList is null before the first status event after a pause, and
                // photosAppController is null before the first onStart.
                if (appsList != null && photosAppController != null) {
                    final AppState photosApp = appsList.getAppState(AppsList.KnownAppsIds.SkyPhotos);

                    if (photosApp != null && photosApp.isAppVisible()) {
                        final URI photosUri = photosApp.getStbPhotosAppURI(ethanBox.host);

                        if (photosUri != null && !photosAppLaunched) {
                            photosAppLaunched = true;

                            // Opens the control socket to the photos app on the box
                            final PhotoUploader controller = photosAppController;
                            // Each connect gets a new single-thread executor, and any earlier
                            // connection is closed before a new one replaces it.
                            controller.executor = Executors.newSingleThreadExecutor();
                            if (controller.connection != null) {
                                controller.connection.close();
                            }
                            controller.connection = new SocketConnection(controller, photosUri);
                            controller.uploader = new JpegCompressor(controller.context);
                            final SocketConnection client = controller.connection;
                            // The control channel is built from the connection's URL and connected
                            // at once.
                            client.controlChannel = client.createChannel(client.url, WebSocketClient.ChannelType.CONTROL);
                            client.controlChannel.connect();
                        }
                    } else if ((photosApp == null || !photosApp.isAppRunning()) && !photosConnected) {
                        // A new session is built for each request from the command's box and the
                        // injected services.
                        final EthanBoxSession session =
                                new EthanBoxSession(ethanBox, httpClient, genreManager, spsLibrary, comscoreTracker);
                        session.getClient().launchApp(AppsList.KnownAppsIds.SkyPhotos.getAppId(), new StartCommand("EXTERNAL"))
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                                        // A non-success reply shows an error dialog with the
                                        // closing tag; onFailure posts nothing.
                                        if (!response.isSuccessful()) {
                                            PhotosSlideShowPresenter.postErrorEvent(5000004, "MyPhotosSlideShowFragmentdialog_dismiss_and_close");
                                        } else {
                                            response.message();
                                        }
                                    }

                                    @Override
                                    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                                    }
                                });
                    }
                }
            }
        };

        UmaApplicationBase.getInstance().onCommandReady(command);
    }


    @Override
    public final void onStopped(final boolean success) {
        if (success) {
            final BaseBoxCommand closeApp = new BaseBoxCommand() {
                @Override
                public final void runBoxCommand(final EthanBoxSession hub, final Context context) {
                    final EthanBox ethanBox = hub.box;

                    final EthanBoxSession session =
                            new EthanBoxSession(ethanBox, httpClient, genreManager, spsLibrary, comscoreTracker);
                    session.getClient().closeApp(AppsList.KnownAppsIds.SkyPhotos.getAppId()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                            response.isSuccessful();
                        }

                        @Override
                        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                        }
                    });
                }
            };

            UmaApplicationBase.getInstance().onCommandReady(closeApp);
        }

        if (wifiLock != null) {
            wifiLock.release();
        }
    }

    /**
     * The presenter's onPresenterMessage reacts to this message by calling its controller's
     * onBackPressed.
     */
    private void closePhotoViewer() {
        final Bundle data = new Bundle();
        data.putString("MESSAGE", "type_close_photo_viewer");

        if (menuPresenter != null) {
            menuPresenter.sendPresenterMessage(data);
        }
    }

    @Override
    public final void showPlayButton() {
        playPauseButton.setImageResource(R.drawable.photos_play);
    }

    @Override
    public final void showPauseButton() {
        playPauseButton.setImageResource(R.drawable.photos_pause);
    }

    @Override
    public final void startProgress() {
        // The rotate button is disabled between startProgress and stopProgress.
        rotateButton.setEnabled(false);
    }

    @Override
    public final void stopProgress() {
        rotateButton.setEnabled(true);
    }

    private String formatPageTitle(final int position) {
        // Example: album "Trip", position 3 and 12 photos give "Trip | Photo 3 of 12".
        return albumName + " | " + "Photo" + " " + position + " " + "of" + " " + photoCount;
    }

}
