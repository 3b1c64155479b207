package com.welravel.uma.comscore;

import android.content.Context;
import android.text.TextUtils;

import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackFragment;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.ottplayer.OttPlayerApi;

/**
 * Reports one playback to comScore through ComScoreManager. Positions and lengths go to comScore
 * in milliseconds, as the player gives them. Nothing but the session start is reported before
 * playback has started, and a pause or a seek is reported once until playback resumes.
 */
public final class ComscoreVideoTracker implements ComscoreTracker {
    /** A seek is reported as a pause and a resume labelled with this. */
    static final String SEEK_LABEL = "seek";

    private final UmaPlaybackParams playbackParams;
    private final OttPlayerApi player;
    private final ProfileManager profileManager;
    private final ComScoreManager comScoreManager;
    private int bitrate;
    private boolean started;
    private boolean paused;
    private boolean seeking;
    private boolean buffering;

    /**
     * The screen, context and calendar are not needed to report a playback.
     */
    public ComscoreVideoTracker(VideoPlaybackFragment screen, UmaPlaybackParams playbackParams, OttPlayerApi player,
                                Context context, ProfileManager profileManager, ComScoreManager comScoreManager,
                                CalendarProvider calendarProvider) {
        this.playbackParams = playbackParams;
        this.player = player;
        this.profileManager = profileManager;
        this.comScoreManager = comScoreManager;
    }

    @Override
    public void start() {
        final boolean isLoggedIn = !TextUtils.isEmpty(profileManager.getComscoreProfileId());
        comScoreManager.startSession(new MediaItem(player.getPlayerName(), player.getPlayerVersion()),
                player.getCurrentClipIndex(), isLoggedIn);
    }

    @Override
    public void onVideoOpened(String videoUrl, PlayerInfo playerInfo) {
        if (playerInfo != null) {
            bitrate = playerInfo.getBitrate();
        }
        comScoreManager.notifyPlaylistInitialized(playbackParams, videoUrl, playerInfo);
    }

    @Override
    public void onPlaybackStarted(int durationMillis) {
        started = true;
        paused = false;
        comScoreManager.notifyStreamStarted(playbackParams, player.getCurrentPlaybackPositionInMilliseconds(),
                durationMillis, player.getCurrentClipIndex(), bitrate, player);
    }

    @Override
    public void onPause() {
        if (started && !paused) {
            paused = true;
            comScoreManager.notifyPause(playbackParams, null, position(), duration(), player.getCurrentClipIndex(), player);
        }
    }

    @Override
    public void onPlay() {
        if (started && paused) {
            paused = false;
            comScoreManager.notifyPlayResume(playbackParams, null, position(), duration(), player.getCurrentClipIndex(), player);
        }
    }

    /**
     * After the adverts, the programme itself starts playing at the given position.
     */
    @Override
    public void onMainContentStarted(int positionMillis, long seekOffsetMillis) {
        if (started) {
            paused = false;
            comScoreManager.notifyPlayResume(playbackParams, null, positionMillis, duration(), player.getCurrentClipIndex(), player);
        }
    }

    /**
     * Playback stopped at or past the end of the content is complete; stopped before, the viewer
     * ended it.
     */
    @Override
    public void onPlaybackStopped(long positionMillis, boolean playbackStarted) {
        if (playbackStarted && started) {
            final long duration = duration();
            if (duration > 0 && positionMillis >= duration) {
                comScoreManager.notifyComplete(playbackParams, positionMillis, duration, player.getCurrentClipIndex(), player);
            } else {
                comScoreManager.notifyStop(playbackParams, positionMillis, true, duration, player.getCurrentClipIndex(), player);
            }
            started = false;
        }
    }

    @Override
    public void onSeekStart(int positionMillis) {
        if (started && !seeking) {
            seeking = true;
            comScoreManager.notifyPause(playbackParams, SEEK_LABEL, positionMillis, duration(), player.getCurrentClipIndex(), player);
        }
    }

    @Override
    public void onSeekEnd(int positionMillis) {
    }

    /**
     * Playback goes on from the position the player has reached.
     */
    @Override
    public void onSeekComplete(int positionMillis) {
        if (seeking) {
            seeking = false;
            if (!paused) {
                comScoreManager.notifyPlayResume(playbackParams, SEEK_LABEL, positionMillis, duration(), player.getCurrentClipIndex(), player);
            }
        }
    }

    @Override
    public void onBufferStart() {
        if (started && !buffering) {
            buffering = true;
            comScoreManager.notifyBufferingStart(playbackParams, position(), duration(), player.getCurrentClipIndex(), player);
        }
    }

    @Override
    public void onBufferEnd() {
        if (buffering) {
            buffering = false;
            comScoreManager.notifyBufferingEnd(playbackParams, position(), duration(), player.getCurrentClipIndex(), player);
        }
    }

    private long position() {
        return player.getCurrentPlaybackPositionInMilliseconds();
    }

    private long duration() {
        return player.getCurrentContentDurationInMilliseconds();
    }
}
