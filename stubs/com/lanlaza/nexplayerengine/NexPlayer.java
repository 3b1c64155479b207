/*
 * Stand-in for NexPlayer, the NexPlayer video engine's player, a native renderer that is not
 * rebuilt. It decodes no media: it opens the content's playlist (HLS: master and media playlists,
 * read over http(s) or from a file), takes the duration, variants, audio and subtitle renditions
 * from it, and then runs the engine's state machine on a clock, reporting to its listeners the
 * command completions, state changes, times and end of content that a real engine reports. As
 * playback reaches each media segment, it reads the ID3 tag at the segment's start, if any, and
 * reports its frames as timed metadata, and while a subtitle rendition is the chosen text stream,
 * its WebVTT segment of that time as a caption.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NexPlayer {
    public static final int NEXPLAYER_STATE_NONE = 0;
    public static final int NEXPLAYER_STATE_CLOSED = 1;
    public static final int NEXPLAYER_STATE_STOP = 2;
    public static final int NEXPLAYER_STATE_PLAY = 3;
    public static final int NEXPLAYER_STATE_PAUSE = 4;

    public static final int NEXPLAYER_ASYNC_CMD_OPEN_LOCAL = 1;
    public static final int NEXPLAYER_ASYNC_CMD_OPEN_STREAMING = 2;
    public static final int NEXPLAYER_ASYNC_CMD_START_LOCAL = 5;
    public static final int NEXPLAYER_ASYNC_CMD_START_STREAMING = 6;
    public static final int NEXPLAYER_ASYNC_CMD_STOP = 8;
    public static final int NEXPLAYER_ASYNC_CMD_PAUSE = 9;
    public static final int NEXPLAYER_ASYNC_CMD_RESUME = 10;
    public static final int NEXPLAYER_ASYNC_CMD_SEEK = 11;

    public static final int CONTENT_INFO_INDEX_MEDIA_DURATION = 1;
    public static final int CONTENT_INFO_INDEX_VIDEO_WIDTH = 3;
    public static final int CONTENT_INFO_INDEX_VIDEO_HEIGHT = 4;
    public static final int CONTENT_INFO_INDEX_VIDEO_FRAMERATE = 5;
    public static final int CONTENT_INFO_INDEX_CURRENT_BITRATE = 6;
    public static final int CONTENT_INFO_INDEX_VIDEO_RENDER_AVE_FPS = 1001;

    public static final int NEXPLAYER_RENDER_MODE_OPENGL = 32;
    public static final int NEXPLAYER_RENDER_MODE_NATIVE_WINDOW = 64;

    public static final int MEDIA_TYPE_AUDIO = 0x1;
    public static final int MEDIA_TYPE_VIDEO = 0x2;

    public static final int NEXPLAYER_STREAM_TYPE_AUDIO = 0;
    public static final int NEXPLAYER_STREAM_TYPE_VIDEO = 1;
    public static final int NEXPLAYER_STREAM_TYPE_TEXT = 2;

    private static final int TIME_REPORT_INTERVAL_MS = 1000;
    private static final int FRAME_RATE = 25;
    private static final int[] VERSION = {1, 0, 0, 0};

    private final List<IReleaseListener> releaseListeners = new CopyOnWriteArrayList<>();
    private final List<NexEventReceiver> eventReceivers = new CopyOnWriteArrayList<>();
    private final Map<NexProperty, Object> properties = new EnumMap<>(NexProperty.class);
    private final Map<Integer, Integer> extraProperties = new HashMap<>();
    private final Map<String, String> addresses = new HashMap<>();

    private IListener listener;
    private IVideoRendererListener videoRendererListener;
    private Handler handler;
    private String licence;
    private NexALFactory factory;
    private boolean initialized;
    private int state = NEXPLAYER_STATE_NONE;
    private NexContentInformation content = new NexContentInformation();
    private Playlist playlist;
    private int nextSegment;
    private boolean live;
    private boolean streaming;
    private boolean renderCreated;
    private long positionBase;
    private long playStartedAt;
    private float volume = 1f;
    private Object display;
    private int openGeneration;

    private final Runnable timeReport = new Runnable() {
        @Override
        public void run() {
            if (state != NEXPLAYER_STATE_PLAY) {
                return;
            }
            int position = getCurrentPosition();
            for (IListener target : listeners()) {
                target.onTime(NexPlayer.this, position);
            }
            reportTimedMetadata(position);
            if (!live && content.mMediaDuration > 0 && position >= content.mMediaDuration) {
                // The engine stays in the play state at the end, until its player stops it
                for (IListener target : listeners()) {
                    target.onEndOfContent(NexPlayer.this);
                }
            } else {
                handler.postDelayed(this, TIME_REPORT_INTERVAL_MS);
            }
        }
    };

    public void setLicenseBuffer(String licence) {
        this.licence = licence;
    }

    public void setNexALFactory(NexALFactory factory) {
        this.factory = factory;
    }

    /** Needs a licence buffer and a set-up factory, as the engine does. */
    public boolean init(Context context, int logLevel) {
        if (licence == null || licence.isEmpty() || factory == null || !factory.isInitialized()) {
            return false;
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        initialized = true;
        state = NEXPLAYER_STATE_CLOSED;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void setVideoRendererListener(IVideoRendererListener listener) {
        this.videoRendererListener = listener;
    }

    public void addReleaseListener(IReleaseListener listener) {
        releaseListeners.add(listener);
    }

    public void addEventReceiver(NexEventReceiver receiver) {
        eventReceivers.add(receiver);
    }

    public void removeEventReceiver(NexEventReceiver receiver) {
        eventReceivers.remove(receiver);
    }

    public void setNetAddrTable(NexNetAddrTable table, int mode) {
        addresses.clear();
        if (table != null) {
            addresses.putAll(table.entries);
        }
    }

    /**
     * Every value is accepted and 0 returned; only the user agent, the open and inactivity
     * timeouts and the timed ID3 key are read, so the buffering, bandwidth and buffer size
     * properties change nothing, unlike in the real engine.
     */
    public int setProperty(NexProperty property, int value) {
        properties.put(property, value);
        return 0;
    }

    public int setProperty(NexProperty property, String value) {
        properties.put(property, value);
        return 0;
    }

    /**
     * The value is kept but never read, so these properties have no effect here.
     */
    public int setProperties(int property, int value) {
        extraProperties.put(property, value);
        return 0;
    }

    public int getState() {
        return state;
    }

    /**
     * Opens the content on a worker thread; the result comes back as an open command completion
     * (result 0, or the integer code of the error) on the thread that initialised the engine.
     */
    public int open(final String path, String smiPath, String externalPDPath, int type, int transportType) {
        if (state != NEXPLAYER_STATE_CLOSED) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        streaming = path != null && (path.startsWith("http://") || path.startsWith("https://"));
        final int command = streaming ? NEXPLAYER_ASYNC_CMD_OPEN_STREAMING : NEXPLAYER_ASYNC_CMD_OPEN_LOCAL;
        final int generation = ++openGeneration;
        final int connectTimeout = intProperty(NexProperty.SOURCE_OPEN_TIMEOUT, 30000);
        final int readTimeout = intProperty(NexProperty.DATA_INACTIVITY_TIMEOUT, 60000);
        final Object userAgent = properties.get(NexProperty.USERAGENT_STRING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NexErrorCode error = null;
                Playlist playlist = null;
                try {
                    playlist = new Playlist(resolveAddresses(path), connectTimeout, readTimeout,
                            userAgent != null ? userAgent.toString() : null);
                } catch (SocketTimeoutException e) {
                    error = NexErrorCode.SOURCE_OPEN_TIMEOUT;
                } catch (FileNotFoundException e) {
                    error = NexErrorCode.ERROR_MEDIA_NOT_FOUND;
                } catch (IllegalArgumentException e) {
                    error = NexErrorCode.INVALID_MEDIA;
                } catch (IOException e) {
                    error = NexErrorCode.ERROR_NETWORK_PROTOCOL;
                }
                final NexErrorCode result = error;
                final Playlist opened = playlist;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != openGeneration || state != NEXPLAYER_STATE_CLOSED) {
                            return;
                        }
                        if (result == null) {
                            content = opened.content;
                            NexPlayer.this.playlist = opened;
                            live = opened.live;
                            positionBase = 0;
                            renderCreated = false;
                            state = NEXPLAYER_STATE_STOP;
                            if (content.mVideoWidth > 0 && videoRendererListener != null) {
                                videoRendererListener.onVideoRenderPrepared(NexPlayer.this);
                            }
                        }
                        for (IListener target : listeners()) {
                            target.onAsyncCmdComplete(NexPlayer.this, command, result == null ? 0 : result.getIntegerCode(), 0, 0);
                        }
                    }
                });
            }
        }, "NexPlayer-open").start();
        return 0;
    }

    /**
     * Playback begins at once and no buffering begin or end is ever reported, unlike the real
     * engine, which buffers streamed content before it plays and reports it.
     */
    public int start(int msec) {
        if (state != NEXPLAYER_STATE_STOP) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        positionBase = Math.max(0, msec);
        if (!live && content.mMediaDuration > 0) {
            positionBase = Math.min(positionBase, content.mMediaDuration);
        }
        playStartedAt = SystemClock.uptimeMillis();
        state = NEXPLAYER_STATE_PLAY;
        if (!renderCreated && content.mVideoWidth > 0) {
            // The first frame's surface is made after the renderer has prepared its output
            renderCreated = true;
            final NexContentInformation rendered = content;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoRendererListener != null && rendered == content) {
                        videoRendererListener.onVideoRenderCreate(NexPlayer.this, rendered.mVideoWidth, rendered.mVideoHeight, null);
                    }
                }
            });
        }
        complete(streaming ? NEXPLAYER_ASYNC_CMD_START_STREAMING : NEXPLAYER_ASYNC_CMD_START_LOCAL);
        nextSegment = segmentAt(positionBase);
        reportTimedMetadata(positionBase);
        handler.removeCallbacks(timeReport);
        handler.postDelayed(timeReport, TIME_REPORT_INTERVAL_MS);
        return 0;
    }

    public int pause() {
        if (state != NEXPLAYER_STATE_PLAY) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        positionBase = getCurrentPosition();
        state = NEXPLAYER_STATE_PAUSE;
        handler.removeCallbacks(timeReport);
        complete(NEXPLAYER_ASYNC_CMD_PAUSE);
        return 0;
    }

    public int resume() {
        if (state != NEXPLAYER_STATE_PAUSE) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        playStartedAt = SystemClock.uptimeMillis();
        state = NEXPLAYER_STATE_PLAY;
        handler.postDelayed(timeReport, TIME_REPORT_INTERVAL_MS);
        complete(NEXPLAYER_ASYNC_CMD_RESUME);
        return 0;
    }

    public int seek(int msec) {
        if (state != NEXPLAYER_STATE_PLAY && state != NEXPLAYER_STATE_PAUSE) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        long[] range = getSeekableRangeInfo();
        positionBase = Math.max(range[0], Math.min(msec, range[1]));
        playStartedAt = SystemClock.uptimeMillis();
        complete(NEXPLAYER_ASYNC_CMD_SEEK);
        nextSegment = segmentAt(positionBase);
        return 0;
    }

    public int stop() {
        if (state != NEXPLAYER_STATE_PLAY && state != NEXPLAYER_STATE_PAUSE) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        positionBase = getCurrentPosition();
        state = NEXPLAYER_STATE_STOP;
        handler.removeCallbacks(timeReport);
        complete(NEXPLAYER_ASYNC_CMD_STOP);
        return 0;
    }

    /** Closes the content; a player that is already closed reports nothing. */
    public int close() {
        if (state <= NEXPLAYER_STATE_CLOSED) {
            return 0;
        }
        final int previous = state;
        state = NEXPLAYER_STATE_CLOSED;
        content = new NexContentInformation();
        playlist = null;
        positionBase = 0;
        handler.removeCallbacks(timeReport);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IListener target : listeners()) {
                    target.onStateChanged(NexPlayer.this, previous, NEXPLAYER_STATE_CLOSED);
                }
            }
        });
        return 0;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        state = NEXPLAYER_STATE_NONE;
        initialized = false;
        openGeneration++;
        for (IReleaseListener target : releaseListeners) {
            target.onPlayerRelease(this);
        }
    }

    /**
     * The position is clock time, not the time of decoded media: a base of 5000 ms plus 2300 ms of
     * uptime since play began gives 7300, capped at the duration when the content is not live.
     */
    public int getCurrentPosition() {
        long position = positionBase;
        if (state == NEXPLAYER_STATE_PLAY) {
            position += SystemClock.uptimeMillis() - playStartedAt;
        }
        if (!live && content.mMediaDuration > 0) {
            position = Math.min(position, content.mMediaDuration);
        }
        return (int) position;
    }

    public NexContentInformation getContentInfo() {
        return content;
    }

    public int getContentInfoInt(int index) {
        switch (index) {
            case CONTENT_INFO_INDEX_MEDIA_DURATION:
                return content.mMediaDuration;
            case CONTENT_INFO_INDEX_VIDEO_WIDTH:
                return content.mVideoWidth;
            case CONTENT_INFO_INDEX_VIDEO_HEIGHT:
                return content.mVideoHeight;
            // Frame rates are fixed here, not measured: 25 for any content with a video width, and
            // 250 as the render average while playing; the real engine reports the rates of the
            // content and of its renderer.
            case CONTENT_INFO_INDEX_VIDEO_FRAMERATE:
                return content.mVideoWidth > 0 ? FRAME_RATE : 0;
            case CONTENT_INFO_INDEX_VIDEO_RENDER_AVE_FPS:
                return state == NEXPLAYER_STATE_PLAY && content.mVideoWidth > 0 ? FRAME_RATE * 10 : 0;
            case CONTENT_INFO_INDEX_CURRENT_BITRATE:
                for (NexStreamInformation stream : content.mArrStreamInformation) {
                    if (stream.mID == content.mCurrVideoStreamID) {
                        for (NexTrackInformation track : stream.mArrTrackInformation) {
                            if (track.mTrackID == stream.mCurrTrackID) {
                                return track.mBandWidth;
                            }
                        }
                    }
                }
                return 0;
            default:
                return 0;
        }
    }

    /** The window that can be sought in, {start, end} in ms; null while nothing is open. */
    public long[] getSeekableRangeInfo() {
        if (state < NEXPLAYER_STATE_STOP) {
            return null;
        }
        return new long[]{0, content.mMediaDuration};
    }

    /** What is buffered ahead of the position: the stand-in has the whole content at hand. */
    public int getBufferInfo(int mediaType, int infoType) {
        return Math.max(0, content.mMediaDuration - getCurrentPosition());
    }

    /** Chooses the audio and text streams; -1 leaves a stream as it is. */
    public int setMediaStream(int audioStreamId, int textStreamId, int videoStreamId, int videoCustomAttrId) {
        if (state < NEXPLAYER_STATE_STOP) {
            return NexErrorCode.INVALID_STATE.getIntegerCode();
        }
        if (audioStreamId != -1) {
            content.mCurrAudioStreamID = audioStreamId;
        }
        if (textStreamId != -1) {
            content.mCurrTextStreamID = textStreamId;
        }
        if (videoStreamId != -1) {
            content.mCurrVideoStreamID = videoStreamId;
        }
        return 0;
    }

    /**
     * Ignores the rectangle and always returns 0, so the video output never moves, whereas the
     * real engine places its output at these coordinates.
     */
    public int setOutputPos(int x, int y, int width, int height) {
        return 0;
    }

    /**
     * The gain is only stored and nothing reads it, so no audio level changes, unlike the real
     * engine, which applies it to its audio output.
     */
    public int setVolume(float gain) {
        volume = gain;
        return 0;
    }

    public int getVersion(int mode) {
        return mode >= 0 && mode < VERSION.length ? VERSION[mode] : 0;
    }

    /**
     * The holder is only kept and nothing is ever drawn to it, whereas the real engine renders
     * decoded frames onto the display it is given.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public int setDisplay(SurfaceHolder holder, int surfaceNumber) {
        display = holder;
        return 0;
    }

    public void setDisplay(Surface surface) {
        display = surface;
    }

    /**
     * Always reports the native window mode, whatever the app set up, where the real engine
     * reports the mode it actually renders with.
     */
    public int GetRenderMode() {
        return NEXPLAYER_RENDER_MODE_NATIVE_WINDOW;
    }

    /** Sample aspect ratio {horizontal, vertical}: square pixels. */
    public void getSARInfo(int[] sar) {
        sar[0] = 1;
        sar[1] = 1;
    }

    /** The index of the segment that plays at the position. */
    private int segmentAt(long position) {
        int index = 0;
        while (playlist != null && index + 1 < playlist.segmentStarts.size() && playlist.segmentStarts.get(index + 1) <= position) {
            index++;
        }
        return index;
    }

    /**
     * Reads, on a worker thread, the chosen text stream's WebVTT segment of the media segment that
     * playback has reached, and reports its cue as a caption (text type 0x30) of the segment's time.
     */
    private void reportCaption(final Playlist source, int index) {
        final int textStream = content.mCurrTextStreamID;
        final List<String> captions = source.textSegments.get(textStream);
        if (captions == null || index >= captions.size()) {
            return;
        }
        final String segment = captions.get(index);
        final int start = source.segmentStarts.get(index);
        final int end = index + 1 < source.segmentStarts.size() ? source.segmentStarts.get(index + 1) : content.mMediaDuration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cue;
                try {
                    String vtt = new String(source.bytes(segment), "UTF-8");
                    cue = vtt.substring(vtt.indexOf('\n', vtt.indexOf("-->")) + 1).trim();
                } catch (IOException | StringIndexOutOfBoundsException e) {
                    return; // a segment that can't be read shows nothing
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (source == playlist && textStream == content.mCurrTextStreamID) {
                            for (IListener target : listeners()) {
                                target.onTextRenderRender(NexPlayer.this, textStream,
                                        new NexClosedCaption(0x30, start, end, cue.getBytes(Charset.forName("UTF-8"))));
                            }
                        }
                    }
                });
            }
        }, "NexPlayer-captions").start();
    }

    /** Reads, on a worker thread, the ID3 tags of the segments that playback has reached. */
    private void reportTimedMetadata(long position) {
        final Playlist source = playlist;
        final Object key = properties.get(NexProperty.TIMED_ID3_META_KEY);
        for (; source != null && nextSegment < source.segmentStarts.size() && source.segmentStarts.get(nextSegment) <= position; nextSegment++) {
            final String segment = source.segmentUris.get(nextSegment);
            reportCaption(source, nextSegment);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final NexID3TagInformation tag;
                    try {
                        tag = id3(source.bytes(segment), key != null ? key.toString() : "");
                    } catch (IOException e) {
                        return; // a segment that can't be read carries no metadata
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tag != null && source == playlist) {
                                for (IListener target : listeners()) {
                                    target.onTimedMetaRenderRender(NexPlayer.this, tag);
                                }
                            }
                        }
                    });
                }
            }, "NexPlayer-id3").start();
        }
    }

    /**
     * The frames of the ID3v2 tag at the start of the data, null when there is none: the value of
     * the user text frame (TXXX) that the timed metadata key names (the first one when no key is
     * set) is the tag's text, each other frame's text is extra data under its frame id.
     */
    static NexID3TagInformation id3(byte[] data, String key) {
        if (data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return null;
        }
        Charset[] encodings = {Charset.forName("ISO-8859-1"), Charset.forName("UTF-16"),
                Charset.forName("UTF-16BE"), Charset.forName("UTF-8")};
        int end = Math.min(data.length, 10 + size(data, 6, true));
        NexID3TagText text = null;
        ArrayList<NexID3TagText> extra = new ArrayList<>();
        for (int i = 10; i + 10 < end; ) {
            String id = new String(data, i, 4, encodings[0]);
            int size = size(data, i + 4, data[3] >= 4);
            if (id.charAt(0) == 0 || size < 1 || i + 10 + size > end) {
                break;
            }
            int encoding = data[i + 10] >= 0 && data[i + 10] < encodings.length ? data[i + 10] : 0;
            String value = new String(data, i + 11, size - 1, encodings[encoding]).replaceAll("\0+$", "");
            if (id.equals("TXXX") && text == null && (key.isEmpty() || value.startsWith(key + "\0"))) {
                text = new NexID3TagText(value.substring(value.indexOf('\0') + 1).getBytes(encodings[3]), 3, id.getBytes(encodings[0]));
            } else {
                extra.add(new NexID3TagText(value.getBytes(encodings[3]), 3, id.getBytes(encodings[0])));
            }
            i += 10 + size;
        }
        return new NexID3TagInformation(text, extra);
    }

    /** A four-byte size: seven bits a byte where syncsafe, else eight. */
    private static int size(byte[] data, int at, boolean syncsafe) {
        int bits = syncsafe ? 7 : 8;
        int size = 0;
        for (int i = at; i < at + 4; i++) {
            size = (size << bits) | (data[i] & (syncsafe ? 0x7f : 0xff));
        }
        return size;
    }

    private void complete(final int command) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IListener target : listeners()) {
                    target.onAsyncCmdComplete(NexPlayer.this, command, 0, 0, 0);
                }
            }
        });
    }

    private List<IListener> listeners() {
        List<IListener> targets = new ArrayList<IListener>(eventReceivers);
        if (listener != null) {
            targets.add(0, listener);
        }
        return targets;
    }

    private int intProperty(NexProperty property, int defaultValue) {
        Object value = properties.get(property);
        return value instanceof Integer && (Integer) value > 0 ? (Integer) value : defaultValue;
    }

    private String resolveAddresses(String path) {
        for (Map.Entry<String, String> entry : addresses.entrySet()) {
            path = path.replaceFirst("^(https?://)" + Pattern.quote(entry.getKey()) + "([:/]|$)", "$1" + entry.getValue() + "$2");
        }
        return path;
    }

    /** An opened playlist: the content information that it gives. */
    private static final class Playlist {
        private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

        final NexContentInformation content = new NexContentInformation();
        final List<String> segmentUris = new ArrayList<>();
        final List<Integer> segmentStarts = new ArrayList<>();
        /** The segments of each subtitle rendition, by its stream id. */
        final Map<Integer, List<String>> textSegments = new HashMap<>();
        boolean live;
        private final int connectTimeout;
        private final int readTimeout;
        private final String userAgent;

        Playlist(String path, int connectTimeout, int readTimeout, String userAgent) throws IOException {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.userAgent = userAgent;
            String text = read(path);
            content.mIsPausable = 1;
            if (!text.startsWith("#EXTM3U")) {
                // Progressive media: the stand-in cannot read its duration
                content.mIsSeekable = 1;
                return;
            }
            List<NexStreamInformation> streams = new ArrayList<>();
            NexStreamInformation video = new NexStreamInformation();
            video.mType = NEXPLAYER_STREAM_TYPE_VIDEO;
            List<NexTrackInformation> tracks = new ArrayList<>();
            String mediaPlaylist = null;
            Map<NexStreamInformation, String> textPlaylists = new HashMap<>();
            String[] lines = text.split("\r?\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.startsWith("#EXT-X-STREAM-INF:")) {
                    Map<String, String> attributes = attributes(line);
                    NexTrackInformation track = new NexTrackInformation();
                    track.mTrackID = tracks.size();
                    track.mBandWidth = parseInt(attributes.get("BANDWIDTH"));
                    tracks.add(track);
                    String resolution = attributes.get("RESOLUTION");
                    if (track.mTrackID == 0 && resolution != null && resolution.contains("x")) {
                        content.mVideoWidth = parseInt(resolution.substring(0, resolution.indexOf('x')));
                        content.mVideoHeight = parseInt(resolution.substring(resolution.indexOf('x') + 1));
                    }
                    if (mediaPlaylist == null && i + 1 < lines.length) {
                        mediaPlaylist = URI.create(path).resolve(lines[i + 1].trim()).toString();
                    }
                } else if (line.startsWith("#EXT-X-MEDIA:")) {
                    Map<String, String> attributes = attributes(line);
                    NexStreamInformation stream = new NexStreamInformation();
                    stream.mType = "AUDIO".equals(attributes.get("TYPE")) ? NEXPLAYER_STREAM_TYPE_AUDIO
                            : "SUBTITLES".equals(attributes.get("TYPE")) ? NEXPLAYER_STREAM_TYPE_TEXT : -1;
                    if (stream.mType < 0) {
                        continue;
                    }
                    stream.mName = text(attributes.get("NAME"));
                    stream.mLanguage = text(attributes.get("LANGUAGE"));
                    streams.add(stream);
                    if (stream.mType == NEXPLAYER_STREAM_TYPE_TEXT && attributes.containsKey("URI")) {
                        textPlaylists.put(stream, URI.create(path).resolve(attributes.get("URI")).toString());
                    }
                }
            }
            String media = text;
            if (mediaPlaylist != null) {
                media = read(mediaPlaylist);
            }
            double seconds = 0;
            double segment = -1;
            for (String line : media.split("\r?\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    segment = Double.parseDouble(line.substring(8).split(",")[0]);
                } else if (segment >= 0 && !line.isEmpty() && !line.startsWith("#")) {
                    segmentUris.add(URI.create(mediaPlaylist != null ? mediaPlaylist : path).resolve(line).toString());
                    segmentStarts.add((int) Math.round(seconds * 1000));
                    seconds += segment;
                    segment = -1;
                }
            }
            live = !media.contains("#EXT-X-ENDLIST");
            content.mMediaDuration = (int) Math.round(seconds * 1000);
            content.mIsSeekable = 1;
            content.mMediaType = (content.mVideoWidth > 0 || !tracks.isEmpty() ? MEDIA_TYPE_VIDEO : 0) | MEDIA_TYPE_AUDIO;
            video.mTrackCount = tracks.size();
            video.mArrTrackInformation = tracks.toArray(new NexTrackInformation[0]);
            streams.add(0, video);
            for (int i = 0; i < streams.size(); i++) {
                NexStreamInformation stream = streams.get(i);
                stream.mID = i;
                if (stream.mType == NEXPLAYER_STREAM_TYPE_VIDEO && content.mCurrVideoStreamID < 0) {
                    content.mCurrVideoStreamID = i;
                } else if (stream.mType == NEXPLAYER_STREAM_TYPE_AUDIO && content.mCurrAudioStreamID < 0) {
                    content.mCurrAudioStreamID = i;
                }
            }
            for (Map.Entry<NexStreamInformation, String> textPlaylist : textPlaylists.entrySet()) {
                List<String> segments = new ArrayList<>();
                for (String line : read(textPlaylist.getValue()).split("\r?\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        segments.add(URI.create(textPlaylist.getValue()).resolve(line.trim()).toString());
                    }
                }
                textSegments.put(textPlaylist.getKey().mID, segments);
            }
            content.mStreamNum = streams.size();
            content.mArrStreamInformation = streams.toArray(new NexStreamInformation[0]);
        }

        private String read(String path) throws IOException {
            return new String(bytes(path), "UTF-8");
        }

        byte[] bytes(String path) throws IOException {
            InputStream in;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                if (userAgent != null && !userAgent.isEmpty()) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                if (connection.getResponseCode() >= 400) {
                    throw new FileNotFoundException(path + ": HTTP " + connection.getResponseCode());
                }
                in = connection.getInputStream();
            } else if (path.startsWith("file:")) {
                in = new FileInputStream(new File(URI.create(path)));
            } else {
                in = new FileInputStream(path);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        }

        private static Map<String, String> attributes(String line) {
            Map<String, String> attributes = new HashMap<>();
            Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
            while (matcher.find()) {
                attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
            }
            return attributes;
        }

        private static NexID3TagText text(String value) {
            return value == null ? null : new NexID3TagText(value.getBytes(Charset.forName("UTF-8")), 3, new byte[0]);
        }

        private static int parseInt(String value) {
            try {
                return value == null ? 0 : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(value, e);
            }
        }
    }

    public enum NexErrorCategory {
        GENERAL, PROTOCOL, CONTENT_ERROR, NOT_SUPPORT
    }

    public enum NexErrorCode {
        INVALID_STATE(0x2, NexErrorCategory.GENERAL, "Invalid state"),
        PLAYER_ERROR_INIT(0x3, NexErrorCategory.GENERAL, "Player initialisation failed"),
        ERROR_MEDIA_NOT_FOUND(0x4, NexErrorCategory.GENERAL, "Media not found"),
        CODEC_DECODING_ERROR(0x5, NexErrorCategory.GENERAL, "Decoding error"),
        SOURCE_OPEN_TIMEOUT(0x6, NexErrorCategory.GENERAL, "Source open timeout"),
        DATA_INACTIVITY_TIMEOUT(0x7, NexErrorCategory.GENERAL, "Data inactivity timeout"),
        ERROR_NETWORK_PROTOCOL(0x10, NexErrorCategory.PROTOCOL, "Network protocol error"),
        INVALID_MEDIA(0x20, NexErrorCategory.CONTENT_ERROR, "Invalid media"),
        NOT_SUPPORT_AUDIO_CODEC(0x30, NexErrorCategory.NOT_SUPPORT, "Audio codec not supported"),
        NOT_SUPPORT_VIDEO_CODEC(0x31, NexErrorCategory.NOT_SUPPORT, "Video codec not supported"),
        NOT_SUPPORT_VIDEO_RESOLUTION(0x32, NexErrorCategory.NOT_SUPPORT, "Video resolution not supported"),
        NOT_SUPPORT_MEDIA(0x33, NexErrorCategory.NOT_SUPPORT, "Media not supported");

        private final int code;
        private final NexErrorCategory category;
        private final String desc;

        NexErrorCode(int code, NexErrorCategory category, String desc) {
            this.code = code;
            this.category = category;
            this.desc = desc;
        }

        public int getIntegerCode() {
            return code;
        }

        public NexErrorCategory getCategory() {
            return category;
        }

        public String getDesc() {
            return desc;
        }

        /** null for a code that the engine does not know. */
        public static NexErrorCode fromIntegerValue(int code) {
            for (NexErrorCode value : values()) {
                if (value.code == code) {
                    return value;
                }
            }
            return null;
        }
    }

    public enum NexProperty {
        USERAGENT_STRING, INITIAL_BUFFERING_DURATION, RE_BUFFERING_DURATION, DATA_INACTIVITY_TIMEOUT,
        SOURCE_OPEN_TIMEOUT, START_NEARESTBW, TIMED_ID3_META_KEY, MAX_BUFFER_SIZE
    }

    public interface IReleaseListener {
        void onPlayerRelease(NexPlayer player);
    }

    public interface IVideoRendererListener {
        void onVideoRenderPrepared(NexPlayer mp);

        void onVideoRenderCreate(NexPlayer mp, int width, int height, Object rgbBuffer);

        void onVideoRenderDelete(NexPlayer mp);

        void onVideoRenderRender(NexPlayer mp);

        void onVideoRenderCapture(NexPlayer mp, int width, int height, int pixelByte, Object rgbBuffer);
    }

    public interface IListener {
        void onEndOfContent(NexPlayer mp);

        void onStartVideoTask(NexPlayer mp);

        void onStartAudioTask(NexPlayer mp);

        void onTime(NexPlayer mp, int time);

        void onProgramTime(NexPlayer mp, String tag, int time);

        void onError(NexPlayer mp, NexErrorCode errorCode);

        void onSignalStatusChanged(NexPlayer mp, int pre, int now);

        void onStateChanged(NexPlayer mp, int pre, int now);

        void onRecordingErr(NexPlayer mp, int err);

        void onRecordingEnd(NexPlayer mp, int success);

        void onRecording(NexPlayer mp, int recDuration, int recSize);

        void onTimeshiftErr(NexPlayer mp, int err);

        void onTimeshift(NexPlayer mp, int currTime, int totalTime);

        void onAsyncCmdComplete(NexPlayer mp, int command, int result, int param1, int param2);

        void onRTSPCommandTimeOut(NexPlayer mp);

        void onPauseSupervisionTimeOut(NexPlayer mp);

        void onDataInactivityTimeOut(NexPlayer mp);

        void onBufferingBegin(NexPlayer mp);

        void onBufferingEnd(NexPlayer mp);

        void onBuffering(NexPlayer mp, int percent);

        void onAudioRenderPrepared(NexPlayer mp);

        void onAudioRenderCreate(NexPlayer mp, int samplingRate, int channelNum);

        void onAudioRenderDelete(NexPlayer mp);

        void onTextRenderInit(NexPlayer mp, int numTracks);

        void onTextRenderRender(NexPlayer mp, int trackIndex, NexClosedCaption textInfo);

        void onTimedMetaRenderRender(NexPlayer mp, NexID3TagInformation timedMeta);

        void onStatusReport(NexPlayer mp, int msg, int param1);

        void onDownloaderError(NexPlayer mp, int msg, int param1);

        void onDownloaderAsyncCmdComplete(NexPlayer mp, int msg, int param1, int param2);

        void onDownloaderEventBegin(NexPlayer mp, int param1, int param2);

        void onDownloaderEventProgress(NexPlayer mp, int param1, int param2, long param3, long param4);

        void onDownloaderEventComplete(NexPlayer mp, int param1);

        void onDownloaderEventState(NexPlayer mp, int param1, int param2);

        void onDateRangeData(NexPlayer mp, NexDateRangeData[] data);

        void onSessionData(NexPlayer mp, NexSessionData[] data);

        void onPictureTimingInfo(NexPlayer mp, NexPictureTimingInfo[] info);

        void onHTTPResponse(NexPlayer mp, String response);

        void onHTTPRequest(NexPlayer mp, String request);

        String onModifyHttpRequest(NexPlayer mp, int param1, Object input);
    }
}
