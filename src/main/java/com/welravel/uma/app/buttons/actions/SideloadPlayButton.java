/*
 * Plays a downloaded item from the device. execute reports the start, builds a
 * DownloadPlaybackLauncher from the stored collaborators and a navigator, then acts on the item's
 * state. A completed, unexpired item either plays straight away or first asks for confirmation,
 * showing the time left before expiry; an expired one shows an expiry message. The navigator shows
 * its dialogs through the fragment manager of the host from the latest execute call, kept in
 * actionHost.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadPlaybackLauncher;
import com.welravel.uma.app.download.ExpiredDialogDismissListener;
import com.welravel.uma.app.download.PlaybackConfirmListener;
import com.welravel.uma.app.download.PlaybackNavigator;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.ErrorDialogs;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.welravel.uma.utils.dialog.ConfirmDialogFragment;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class SideloadPlayButton
        extends ActionButton {
    private final DownloadItem sideloadItem;
    private final ActionCallback playbackStatus;
    private final boolean allowDownload;
    private final Session remoteService;
    private final DateFormatter playbackListener;
    private final UmaSpsLibrary downloadState;
    private final GenreManager sideloadQueue;
    private final PositionResolver playbackStarter;
    ActionHost actionHost;

    public SideloadPlayButton(final int titleRes, final DownloadItem sideloadItem,
                              final ActionCallback playbackStatus, final boolean allowDownload,
                              final DateFormatter playbackListener,
                              final GenreManager sideloadQueue,
                              final ActionHolder host, final UmaSpsLibrary downloadState,
                              final Session remoteService,
                              final PositionResolver playbackStarter) {
        super(host, titleRes);
        this.sideloadItem = sideloadItem;
        this.playbackStatus = playbackStatus;
        this.allowDownload = allowDownload;
        this.playbackListener = playbackListener;
        this.sideloadQueue = sideloadQueue;
        this.downloadState = downloadState;
        this.remoteService = remoteService;
        this.playbackStarter = playbackStarter;
        buttonType = ButtonType.WATCH;
    }

    @Override
    public final void execute(final ActionHost host) {
        // A null host does nothing, and so does a null item or any status other than COMPLETED. In
        // those cases no completion is reported here.
        if (host != null) {
            // actionHost is stored before any dialog can be requested, because the navigator reads
            // it when showing one.
            actionHost = host;
            host.onUmaActionStarted(this);
            final DownloadPlaybackLauncher launcher = new DownloadPlaybackLauncher(host.getContext(),
                    allowDownload, playbackNavigator, playbackStatus, playbackListener, sideloadQueue, downloadState, remoteService, playbackStarter);
            final DownloadItem item = sideloadItem;
            if (item != null && SideloadState.valueFromAnyString(item.status).equals(SideloadState.COMPLETED)) {
                if (!launcher.dateFormatter.isExpiredDate(item.expirationDate)) {
                    // The confirmation appears only when the item has no saved position and has an
                    // expiry date. Otherwise playback starts at once.
                    if (!item.hasLastPlayedPosition() && item.hasExpirationDate()) {
                        // Remaining playback time in seconds, at most 48 hours
                        long toSeconds = TimeUnit.HOURS.toSeconds(48L);
                        if (item.hasExpirationDate()) {
                            final Calendar calendar = launcher.dateFormatter.parseDate(item.expirationDate);
                            // An expiry date that cannot be parsed shows a remaining time of 0.
                            if (calendar == null) {
                                toSeconds = 0L;
                            } else {
                                // Negative gaps clamp to 0 and long ones to the 48-hour cap. For
                                // example, 3 hours left gives 10800 s, and 72 hours left gives
                                // 172800 s.
                                toSeconds = Math.min(Math.max(0L, DateUtils.secondsUntil(
                                        launcher.dateFormatter.clock.now(), calendar)), toSeconds);
                            }
                        }
                        final DateFormatter formatter = launcher.dateFormatter;
                        final String minutesFormat = formatter.formats.minutesFormat;
                        // The remaining seconds are formatted with the formatter's day, hour,
                        // minute and second patterns. The listener set next receives the launcher,
                        // the dialog and the item.
                        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                                DateUtils.formatDuration(toSeconds, formatter.formats.daysFormat,
                                        formatter.formats.hoursFormat, minutesFormat, minutesFormat, true,
                                        formatter.formats.secondsFormat),
                                launcher.context, launcher.allowDownload);
                        dialog.setListener(new PlaybackConfirmListener(launcher, dialog, item));
                        launcher.navigator.trackDialog(dialog);
                    } else {
                        launcher.startPlayback(item);
                    }
                } else {
                    // Expired items get a dialog with the downloads-expired string, which the
                    // navigator shows under ERROR_DIALOG_TAG, along with a dismiss listener built
                    // around the launcher.
                    final ExpiredDialogDismissListener listener = new ExpiredDialogDismissListener(launcher);
                    launcher.navigator.showDialog(launcher.context.getString(R.string.downloads_playback_expired), listener);
                }
            }
        }
    }

    /**
     * The navigator is created with the button and shared by every launcher it builds. play goes
     * through UmaApplicationBase.launchPlayback, and both dialog methods use actionHost's fragment
     * manager, so they depend on execute having set it.
     */
    private final PlaybackNavigator playbackNavigator = new PlaybackNavigator() {

        @Override
        public final void play(final UmaPlaybackParams playParams, final Context host) {
            UmaApplicationBase.launchPlayback(playParams, host);
        }

        @Override
        public final void trackDialog(final ConfirmDialogFragment dialog) {
            ErrorDialogs.showDialogIfPossible(actionHost.getFragmentManager(),
                    "SideloadPlaybackExpiryDialog", dialog);
        }

        @Override
        public final void showDialog(final String warning, DialogInterface.OnDismissListener callback) {
            ErrorDialogs.showDialogWithDismissListener(warning,
                    actionHost.getFragmentManager(), "ERROR_DIALOG_TAG", callback);
        }
    };

}
