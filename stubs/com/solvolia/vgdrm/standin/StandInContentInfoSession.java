/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). Reads a content's HLS master playlist on the agent's thread and broadcasts its
 * variants' bitrates and its audio and subtitle tracks, or the failure to read them.
 */
package com.solvolia.vgdrm.standin;

import android.content.Intent;

import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmContentInfo;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;
import com.solvolia.vgdrm.impl.generic.VGDrmStatusImpl;

import java.io.IOException;
import java.util.List;

final class StandInContentInfoSession implements VGDrmContentInfoSession {
    static final int STATUS_CONTENT_INFO_READY = 1031798932;
    /** The content's server could not be read. */
    static final int STATUS_CONTENT_SERVER_FAILURE = -41942909;

    private final transient StandInDrmAgent agent;
    private StandInContentInfoRequest request;
    private volatile Info contentInfo;
    private volatile boolean stopped;

    StandInContentInfoSession(StandInDrmAgent agent) {
        this.agent = agent;
    }

    @Override
    public void setContentInfoRequest(VGDrmContentInfoRequest request) {
        this.request = (StandInContentInfoRequest) request;
    }

    @Override
    public void startAsync() {
        final String url = request != null ? request.url : null;
        agent.runInBackground(new Runnable() {
            @Override
            public void run() {
                int status = STATUS_CONTENT_INFO_READY;
                try {
                    contentInfo = new Info(new StandInPlaylist(url));
                } catch (IOException | RuntimeException e) {
                    status = STATUS_CONTENT_SERVER_FAILURE;
                }
                if (!stopped) {
                    Intent extras = new Intent();
                    extras.putExtra("contentInfoSessionObject", StandInContentInfoSession.this);
                    extras.putExtra("vgdrmStatusObj", new VGDrmStatusImpl(status, 0));
                    agent.broadcast("com.solvolia.vgdrm.category.VGDRM_CATEGORY_CONTENT_INFO_SESSION", extras);
                }
            }
        });
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public VGDrmContentInfo getContentInfo() {
        return contentInfo;
    }

    private static final class Info implements VGDrmContentInfo {
        private final Track[] streams;
        private final Track[] audio;
        private final Track[] subtitles;

        Info(StandInPlaylist playlist) {
            streams = new Track[playlist.bandwidths.size()];
            for (int i = 0; i < streams.length; i++) {
                streams[i] = new Track(null, playlist.bandwidths.get(i));
            }
            audio = tracks(playlist.audioNames);
            subtitles = tracks(playlist.subtitleNames);
        }

        private static Track[] tracks(List<String> names) {
            Track[] tracks = new Track[names.size()];
            for (int i = 0; i < tracks.length; i++) {
                tracks[i] = new Track(names.get(i), 0);
            }
            return tracks;
        }

        @Override
        public VGDrmStreamInfo[] getStreamInfo() {
            return streams;
        }

        @Override
        public VGDrmAudioInfo[] getAudioInfo() {
            return audio;
        }

        @Override
        public VGDrmSubtitleInfo[] getSubtitleInfo() {
            return subtitles;
        }
    }

    private static final class Track implements VGDrmStreamInfo, VGDrmAudioInfo, VGDrmSubtitleInfo {
        private final String name;
        private final int bitrate;

        Track(String name, int bitrate) {
            this.name = name;
            this.bitrate = bitrate;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getBitrate() {
            return bitrate;
        }
    }
}
