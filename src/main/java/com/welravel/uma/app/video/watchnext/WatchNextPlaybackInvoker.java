/*
 * Starts playback of the programme chosen by watch-next on behalf of the player framework. init
 * must supply the player, fragment manager, callback and initial params before play, and tearDown
 * drops them again. When the launcher is an OttActionHandler, it receives the fragment manager as
 * its activity. play prepares the player, builds a DownloadItem and passes it to the
 * PlaybackLauncher along with two lambdas: one for errors and one that receives the resolved
 * stream and opens it. mAutoplayPending covers the window between play and either lambda running.
 */
package com.welravel.uma.app.video.watchnext;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.buttons.actions.FragmentManagerCheck;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.app.login.OttActionHandler;
import com.welravel.uma.app.login.PlaybackErrorListener;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.playerframework.player.addons.watchnext.ContentIdCallback;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetails;
import com.sky.playerframework.player.addons.watchnext.WatchNextLauncher;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;

public class WatchNextPlaybackInvoker implements WatchNextLauncher
{
    private final PlaybackLauncher mVideoActionExecutor;
    private final OttStreamHandler mHeartbeat;

    private FragmentManager mFragmentManager;
    private PlayerInterface mPlayerInterface;
    /**
     * True from play until the launcher either opens the stream or reports an error, and false
     * before the first play.
     */
    private boolean mAutoplayPending;
    private HeartbeatIntervalProvider mSpsStreamPositionReader;
    private WatchNextPlaybackCallback mCallback;
    private UmaPlaybackParams mInitialPlaybackParams;
    private ActionCallback mDismissDialogListener;

    public WatchNextPlaybackInvoker(PlaybackLauncher videoActionExecutor, OttStreamHandler heartbeat)
    {
        mVideoActionExecutor = videoActionExecutor;
        mHeartbeat = heartbeat;
        mAutoplayPending = false;
    }

    public void init(PlayerInterface playerInterface,
                     FragmentManager fragmentManager,
                     HeartbeatIntervalProvider spsStreamPositionReader,
                     WatchNextPlaybackCallback watchNextPlaybackCallback,
                     ActionCallback dismissDialogListener,
                     UmaPlaybackParams initialPlaybackParams)
    {
        mPlayerInterface = playerInterface;
        mFragmentManager = fragmentManager;
        mSpsStreamPositionReader = spsStreamPositionReader;
        mCallback = watchNextPlaybackCallback;
        mDismissDialogListener = dismissDialogListener;
        mInitialPlaybackParams = initialPlaybackParams;

        // Only an OttActionHandler is given the fragment manager; other PlaybackLauncher
        // implementations get nothing extra here.
        if (mVideoActionExecutor instanceof OttActionHandler)
        {
            ((OttActionHandler) mVideoActionExecutor).setActivity(fragmentManager);
        }
    }

    /**
     * Keeps mInitialPlaybackParams, but afterwards play throws IllegalStateException until init is
     * called again.
     */
    public void tearDown()
    {
        mPlayerInterface = null;
        mFragmentManager = null;
        mSpsStreamPositionReader = null;
        mCallback = null;
        mDismissDialogListener = null;

        if (mVideoActionExecutor instanceof OttActionHandler)
        {
            ((OttActionHandler) mVideoActionExecutor).setActivity(null);
        }
    }

    @Override
    public void play(WatchNextDetails watchNextDetails, final ContentIdCallback contentIdCallback)
    {
        // Guards the three references that prepare, the error listener and the launcher lambda use
        // directly.
        if (mPlayerInterface == null || mFragmentManager == null || mCallback == null)
        {
            throw new IllegalStateException("Must call init first!");
        }

        // On an error the framework is still answered, with "" as the content id, even though
        // nothing started.
        PlaybackErrorListener errorListener = errorCode -> {
            mAutoplayPending = false;
            mCallback.onError(errorCode);
            contentIdCallback.onContentId("");
        };

        // Runs once the stream is resolved. The callback hears of the new programme before the
        // heartbeat is moved and the player opens the stream.
        VideoPlaybackLauncher launcher = (playbackParams, streamUrl) -> {
            mAutoplayPending = false;
            mCallback.watchNextPlaybackStarting(playbackParams);
            stopHeartbeatForPreviousStreamAndStartForNewStream(playbackParams);

            mPlayerInterface.open(playbackParams);
        };

        // Set before the launcher is invoked, so that if a launcher finishes synchronously, its
        // reset to false is not overwritten.
        mAutoplayPending = true;

        mCallback.watchNextPlaybackRequested();
        // The player is prepared before the stream is resolved, ahead of the open call made from
        // the launcher lambda.
        mPlayerInterface.prepare();
        DownloadItem downloadItem = getOttDownloadItem(watchNextDetails);
        mVideoActionExecutor.playWithBoxControlAndOptions(downloadItem, errorListener, new FragmentManagerCheck(mFragmentManager), mDismissDialogListener, launcher);
    }

    private DownloadItem getOttDownloadItem(WatchNextDetails watchNextDetails)
    {
        // Pairs the next programme with the station from the params given to init, so that station
        // carries over to the new programme.
        return new DownloadItem(watchNextDetails, mInitialPlaybackParams.getStation());
    }

    private void stopHeartbeatForPreviousStreamAndStartForNewStream(UmaPlaybackParams newPlaybackParams)
    {
        // The previous stream's heartbeat is stopped before one starts for the new stream, so the
        // two are not reported together.
        mHeartbeat.stopOttPlayback();
        mHeartbeat.handleOttPlayback(newPlaybackParams, mSpsStreamPositionReader);
    }

    public boolean isAutoplayPending()
    {
        return mAutoplayPending;
    }

    /**
     * watchNextPlaybackRequested fires at the start of play, watchNextPlaybackStarting when the
     * stream is about to open, and onError when the launcher reports a failure.
     */
    public interface WatchNextPlaybackCallback
    {
        void watchNextPlaybackRequested();
        void watchNextPlaybackStarting(UmaPlaybackParams newPlaybackParams);
        void onError(int errorCode);
    }
}
