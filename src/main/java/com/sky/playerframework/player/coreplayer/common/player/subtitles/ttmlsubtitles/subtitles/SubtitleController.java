/*
 * Turns TTML fragments into cue batches and drives their display from the playback position.
 * addFragment parses each fragment, and onDocument validates the cues, builds one CueBatch and
 * inserts it by start into pendingCues, or into bufferedCues if it has already ended. start()
 * launches the loader and schedules playbackTicker every 40 ms on a one-thread executor. Each tick
 * samples the position, treats a jump over 2000 ms as a seek, renders the head pending batch once
 * the position enters it, and moves it to bufferedCues once the position passes its end. seek()
 * rebuilds both lists on its own thread, and reset() stops the ticker and loader and empties both
 * lists.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing.TtmlDocumentParser;

/**
 * Holds two time-ordered lists of cue batches: pendingCues are not yet finished, bufferedCues are
 * finished ones kept for seeking back. Both are guarded by locking pendingCues.
 */
public final class SubtitleController implements SubtitleSource {
    private static int instanceCount;
    public SubtitleListener listener;
    public SubtitleLoader loader;
    public String sourceLabel;
    /**
     * start() creates a loader and schedules the ticker only when this is non-empty, so it must be
     * set before start() is called.
     */
    String sourceUrl;
    public SubtitleTextSink textSink;
    /**
     * Handle of the scheduled ticker; reset() cancels it without interrupting a tick that is
     * already running.
     */
    public ScheduledFuture<?> tickFuture;
    private TtmlDocumentParser documentParser;
    private int renderCount;
    /**
     * True while the head pending batch still has to be sent to the view. It is cleared after
     * rendering so that the following 40 ms ticks do not post its cues again, and set again
     * whenever the head changes, on seek and on reset. It is volatile because the ticker, seek and
     * caller threads all write it.
     */
    private volatile boolean renderPending;
    SubtitleView subtitleView;
    /**
     * Diagnostic counters that appear only in the textSink status line; start() zeroes all four.
     */
    private int invalidCueCount;
    private int overlapCount;
    private int notUniqueCount;
    private int fragmentErrorCount;
    /**
     * End of the last accepted batch, compared with each new batch start to count overlaps; 0
     * means nothing has been accepted since start().
     */
    private long lastCueEnd;
    /**
     * Last position in ms sampled by the ticker. onDocument, addToBuffer and seek use it as the
     * current time, so it can lag playback by up to one tick.
     */
    private volatile int lastPosition;
    private long lastTickTime;
    /**
     * How many ms after its start the last batch was rendered.
     */
    private int lastRenderDelay;
    public ScheduledThreadPoolExecutor executor;
    public StatusListener statusListener;
    /**
     * A single instance reused for every statusListener update and overwritten field by field.
     */
    private final TtmlStatus status;
    /**
     * Both windows default to 180000 ms. Buffered batches starting more than bufferBehindMs before
     * the position are trimmed, and batches starting more than bufferAheadMs past a seek target
     * are dropped.
     */
    private int bufferBehindMs;
    private int bufferAheadMs;
    /**
     * When true, the view is asked to redraw right after a batch's cues are posted.
     */
    boolean showOnRender;
    /**
     * When false, a seek to a point before the earliest buffered batch empties the buffer instead
     * of sorting it.
     */
    private boolean clearOnSeek;
    /**
     * One-shot flag: the next start() call only clears it and returns.
     */
    public boolean skipNextStart;
    /**
     * Both lists are kept ordered by batch start through insertSorted, and bufferedCues is only
     * touched while the pendingCues monitor is held.
     */
    private final ArrayList<CueBatch> pendingCues;
    private final ArrayList<CueBatch> bufferedCues;
    /**
     * When this is null the ticker skips position sampling, so lastPosition and seek detection
     * stay frozen.
     */
    PlaybackPositionSource positionSource;
    public Runnable playbackTicker;

    static {
        SubtitleController.instanceCount = 0;
    }

    public SubtitleController(final SubtitleView subtitleView) {
        this.sourceUrl = null;
        this.sourceLabel = null;
        this.renderPending = true;
        this.documentParser = new TtmlDocumentParser();
        this.subtitleView = null;
        this.loader = null;
        this.positionSource = null;
        this.listener = null;
        this.textSink = null;
        this.bufferBehindMs = 180000;
        this.bufferAheadMs = 180000;
        this.showOnRender = true;
        this.clearOnSeek = true;
        this.skipNextStart = false;
        this.pendingCues = new ArrayList<CueBatch>();
        this.bufferedCues = new ArrayList<CueBatch>();
        // With a single worker thread, ticks never run concurrently with each other.
        this.executor = new ScheduledThreadPoolExecutor(1);
        this.statusListener = null;
        this.status = new TtmlStatus();
        // Runs every 40 ms once start() schedules it; everything after the position update happens
        // under the pendingCues lock.
        this.playbackTicker = new Runnable() {
            @Override
            public final void run() {
                System.currentTimeMillis();
                SubtitleController.this.lastTickTime = System.currentTimeMillis();
                if (SubtitleController.this.positionSource != null) {
                    try {
                        final int playbackPosition = SubtitleController.this.positionSource.getPlaybackPosition();
                        final int positionJump = playbackPosition - SubtitleController.this.lastPosition;
                        // Normal playback moves about 40 ms between ticks, so a jump of more than
                        // 2000 ms in either direction counts as a seek. From 10000 to 70000 the
                        // difference is 60000, and seek(70000, false) rebuilds the lists.
                        if (Math.abs(positionJump) > 2000) {
                            new StringBuilder("SEEK DETECTED !!!!! C:").append(playbackPosition).append(" R:").append(SubtitleController.this.lastPosition).append(" DIFF:").append(Math.abs(positionJump));
                            // seek() works on its own thread and waits for the lock, so the rest
                            // of this tick may still see the lists as they were before the jump.
                            SubtitleController.this.seek(playbackPosition, false);
                        }
                        SubtitleController.this.lastPosition = playbackPosition;
                    }
                    catch (Exception ex) {
                        new StringBuilder("getPlayingTime has exceptions: ").append(ex.toString());
                        // The error is reported, and lastPosition keeps its previous value for
                        // this tick.
                        SubtitleController.this.reportError(SubtitleError.ErrorType.TTMLErrorPlayingTime, "Exception when retrieving playing time");
                    }
                }
                synchronized (SubtitleController.this.pendingCues) {
                    if (SubtitleController.this.pendingCues.size() > 0) {
                        final CueBatch cueBatch = SubtitleController.this.pendingCues.get(0);
                        // When the last pending batch starts before the head, the head is dropped
                        // without being buffered and the tick ends early. With the head at 50000
                        // and the last batch at 30000, the head goes, and later ticks repeat this
                        // until the head is no later than the last batch.
                        if (SubtitleController.this.pendingCues.size() > 1) {
                            final CueBatch last = SubtitleController.this.pendingCues.get(SubtitleController.this.pendingCues.size() - 1);
                            if (last.start < cueBatch.start) {
                                new StringBuilder("DISCARD PREVIOUS CUE ").append(cueBatch.start - last.start);
                                SubtitleController.this.subtitleView.clearCues();
                                SubtitleController.this.pendingCues.remove(0);
                                SubtitleController.this.renderPending = true;
                                if (SubtitleController.this.textSink != null) {
                                    SubtitleController.this.textSink.setFirstLine("CURRENT: " + SubtitleController.this.lastPosition + " DISCARD: " + cueBatch.start);
                                }
                                return;
                            }
                        }
                        if (SubtitleController.this.textSink != null) {
                            SubtitleController.this.textSink.setFirstLine("CURRENT: " + SubtitleController.this.lastPosition + " NEXT START: " + cueBatch.start + " LAST START: " + SubtitleController.this.pendingCues.get(SubtitleController.this.pendingCues.size() - 1).start + " CUES: " + SubtitleController.this.pendingCues.size() + " LAST DELAY: " + SubtitleController.this.lastRenderDelay + " INVALID CUES: " + SubtitleController.this.invalidCueCount + " OVERLAPS: " + SubtitleController.this.overlapCount + " NOT UNI: " + SubtitleController.this.notUniqueCount + " PAR/INS: " + SubtitleController.this.fragmentErrorCount + " RC: " + SubtitleController.this.renderCount);
                        }
                        // Renders the head only while the position is strictly inside its span,
                        // and only once. For a batch 10000–13000, a tick at 10040 posts its cues,
                        // and renderPending=false stops the ticks at 10080 and later from posting
                        // them again.
                        if (SubtitleController.this.lastPosition > cueBatch.start && SubtitleController.this.renderPending && SubtitleController.this.lastPosition < cueBatch.end) {
                            try {
                                for (final TtmlCue ttmlCue : cueBatch.cues) {
                                    new StringBuilder("        ").append(ttmlCue.startTime).append(" ").append(ttmlCue.text);
                                    // Images are decoded here on the ticker thread, so the view's
                                    // handler receives cues that are ready to draw.
                                    ttmlCue.decodeImage();
                                    final SubtitleView view = SubtitleController.this.subtitleView;
                                    // Each cue is added through the view's handler rather than
                                    // directly, so the view is changed on the handler's thread.
                                    view.handler.post(new AddCueTask(view, ttmlCue));
                                }
                                if (SubtitleController.this.showOnRender) {
                                    new StringBuilder("JGG requesting renderer to show subtitles. mTTMLRenderer visibility = ").append(SubtitleController.this.subtitleView.getVisibility());
                                    SubtitleController.this.subtitleView.requestRedraw();
                                }
                                SubtitleController.this.renderPending = false;
                                // For example, a batch starting at 10000 that is rendered at
                                // position 10250 gives 250, which is over the 200 ms threshold
                                // logged below.
                                SubtitleController.this.lastRenderDelay = (int)(SubtitleController.this.lastPosition - cueBatch.start);
                                if (SubtitleController.this.lastRenderDelay > 200) {
                                    new StringBuilder("LONG DELAY TTML AND RENDERING TIME: ").append(SubtitleController.this.lastRenderDelay);
                                }
                            }
                            catch (Exception ex) {
                                // A failure in the loop or in the redraw leaves renderPending
                                // true, so the next tick tries this batch again while the position
                                // is still inside it.
                                SubtitleController.this.reportError(SubtitleError.ErrorType.TTMLErrorRenderingCue, "Exception when rendering new cue");
                            }
                        }
                        // The batch retires on the first tick past its end, even if it was never
                        // rendered because the position moved past its whole span between ticks.
                        if (SubtitleController.this.lastPosition > cueBatch.end) {
                            // A short gap before the next cue is handled on the view's handler instead of clearing directly
                            if (SubtitleController.this.pendingCues.size() > 1 && SubtitleController.this.pendingCues.get(1).start - cueBatch.end < 600.0) {
                                final SubtitleView view = SubtitleController.this.subtitleView;
                                view.handler.post(new ClearCuesTask(view));
                            }
                            else {
                                SubtitleController.this.subtitleView.clearCues();
                                SubtitleController.this.pendingCues.size();
                            }
                            if (SubtitleController.this.pendingCues.size() > 0) {
                                // The batch is buffered while it is still at the head, so the
                                // status sent by addToBuffer counts it as the first forward batch.
                                SubtitleController.this.addToBuffer(cueBatch);
                                SubtitleController.this.pendingCues.remove(0);
                            }
                            // Lets the new head render when the position reaches it.
                            SubtitleController.this.renderPending = true;
                        }
                    }
                    else if (SubtitleController.this.textSink != null) {
                        SubtitleController.this.textSink.setFirstLine("CURRENT: " + SubtitleController.this.lastPosition + " EMPTY");
                    }
                }
            }
        };
        this.subtitleView = subtitleView;
    }

    /**
     * Delivery is posted to the main looper, so the listener is called on the main thread and is
     * checked for null only at that point; a null message becomes an empty string.
     */
    private void reportError(final SubtitleError.ErrorType errorType, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                if (SubtitleController.this.listener != null) {
                    SubtitleController.this.listener.onIndexError(new SubtitleError(errorType, (message != null) ? message : ""));
                }
            }
        });
    }

    /**
     * Returns the position sampled by the last tick, not a live value.
     */
    @Override
    public final int getCurrentPosition() {
        return this.lastPosition;
    }

    public final void reset() {
        if (this.tickFuture != null) {
            // cancel(false) lets a tick that is already running finish.
            this.tickFuture.cancel(false);
            this.tickFuture = null;
        }
        if (this.loader != null) {
            this.loader.stop();
            // With the loader gone, a restart posted by seek() finds it null and does nothing.
            this.loader = null;
        }
        this.subtitleView.clearCues();
        synchronized (this.pendingCues) {
            this.pendingCues.clear();
            new StringBuilder("REMOVE ALL PENDING CUES: ").append(this.pendingCues.size());
        }
        synchronized (this.pendingCues) {
            this.bufferedCues.clear();
        }
        this.renderPending = true;
        // Clearing this here means that a skip requested before reset is lost.
        this.skipNextStart = false;
    }

    public final void start() {
        // A skipped call consumes the flag and leaves the running loader and ticker untouched.
        if (this.skipNextStart) {
            this.skipNextStart = false;
            return;
        }
        // Calling reset() first means that a repeated start() begins again from empty lists.
        this.reset();
        this.invalidCueCount = 0;
        this.overlapCount = 0;
        this.notUniqueCount = 0;
        this.fragmentErrorCount = 0;
        this.lastCueEnd = 0L;
        this.renderPending = true;
        if (!TextUtils.isEmpty(this.sourceUrl)) {
            // The loader is given this controller as its SubtitleSource.
            this.loader = new HttpSubtitleLoader(this.sourceUrl, this);
            this.loader.setListener(this.listener);
            this.loader.start();
            if (this.executor != null) {
                // The first tick runs immediately, then one every 40 ms; rendering happens only in
                // these ticks.
                this.tickFuture = this.executor.scheduleAtFixedRate(this.playbackTicker, 0L, 40L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Runs on a new thread so the caller is not blocked. positionMs is the target in ms. With
     * restart set, start() is posted on the main looper afterwards, but only if a loader still
     * exists then.
     */
    public final void seek(final int positionMs, final boolean restart) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                // The whole rearrangement holds the pendingCues lock, so ticks and incoming
                // documents wait until it ends.
                synchronized (SubtitleController.this.pendingCues) {
                    new StringBuilder("BUFFER SEEKING ").append(positionMs).append(" CURRENT TIME ").append(SubtitleController.this.lastPosition);
                    SubtitleController.this.subtitleView.clearCues();
                    final long currentTimeMillis = System.currentTimeMillis();
                    new StringBuilder("BUFFER SIZE BEFORE ").append(SubtitleController.this.bufferedCues.size()).append(" CUES ").append(SubtitleController.this.pendingCues.size());
                    // Pending batches starting before positionMs + bufferAheadMs are appended to
                    // the buffer. Because pending is ordered, the loop stops at the first later
                    // batch, and the later batches are lost by the clear below. For positionMs
                    // 60000 the limit is 240000.
                    for (final CueBatch cueBatch : SubtitleController.this.pendingCues) {
                        if (cueBatch.start >= positionMs + SubtitleController.this.bufferAheadMs) {
                            break;
                        }
                        SubtitleController.this.bufferedCues.add(cueBatch);
                    }
                    SubtitleController.this.pendingCues.clear();
                    try {
                        // Applies only when clearOnSeek is false. Seeking to 5000 when the
                        // earliest buffered batch starts at 8000 empties the buffer and leaves
                        // pending empty.
                        if (!SubtitleController.this.clearOnSeek && SubtitleController.this.bufferedCues.size() > 0 && SubtitleController.this.bufferedCues.get(0).start > positionMs) {
                            new StringBuilder("BUFFER SEEK CLEAR ALL SEEKING: ").append(positionMs).append(" FIRST ").append(SubtitleController.this.bufferedCues.get(0).start);
                            SubtitleController.this.bufferedCues.clear();
                        }
                        else {
                            // Finished cues within the back window stay buffered; current ones go back to pending, the rest are dropped
                            final Iterator<CueBatch> iterator = SubtitleController.this.bufferedCues.iterator();
                            while (iterator.hasNext()) {
                                final CueBatch cueBatch2 = iterator.next();
                                // Batches that ended before positionMs and started within
                                // bufferBehindMs stay buffered. For positionMs=200000 that means
                                // starts from 20000 on. The window is clamped at 0.
                                if (cueBatch2.start >= Math.max(positionMs - SubtitleController.this.bufferBehindMs, 0) && cueBatch2.end < positionMs) {
                                    continue;
                                }
                                // Batches still running at or after the target and starting within
                                // the forward window return to pending in buffer order. For
                                // positionMs 200000, a batch 199000–202000 goes back to pending,
                                // while a batch 10000–13000 is dropped.
                                if (cueBatch2.start <= positionMs + SubtitleController.this.bufferAheadMs && cueBatch2.end >= positionMs) {
                                    SubtitleController.this.pendingCues.add(cueBatch2);
                                    new StringBuilder("BUFFER ADDED SEEK ").append(cueBatch2.start).append(" SIZE ").append(SubtitleController.this.pendingCues.size());
                                }
                                iterator.remove();
                            }
                        }
                    }
                    catch (Exception ex) {}
                    finally {
                        final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        new StringBuilder("BUFFER SIZE AFTER ").append(SubtitleController.this.bufferedCues.size()).append(" CUES ").append(SubtitleController.this.pendingCues.size()).append(" TIME ").append(elapsed);
                        // Whatever the outcome, the new head renders once the position enters it,
                        // and the loader is paused after every seek.
                        SubtitleController.this.renderPending = true;
                        if (SubtitleController.this.loader != null) {
                            SubtitleController.this.loader.pause();
                        }
                    }
                    // A restart happens only for callers that pass true; the ticker's own seek
                    // detection passes false.
                    if (restart) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                if (SubtitleController.this.loader != null) {
                                    SubtitleController.this.start();
                                }
                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Both callers hold the pendingCues lock, which this method needs because it edits
     * bufferedCues and reads pendingCues.
     */
    private void addToBuffer(final CueBatch cueBatch) {
        // For lastPosition 200000 and bufferBehindMs 180000 the trim threshold is 20000. For
        // positions under 180000 it is 0, and nothing is trimmed.
        final int max = Math.max(this.lastPosition - this.bufferBehindMs, 0);
        final Iterator<CueBatch> iterator = this.bufferedCues.iterator();
        // Trims from the front and relies on the start order. It stops at the first batch that
        // starts at or after the threshold or was created less than 20000 ms ago by the wall
        // clock, so a young batch also shields every batch after it.
        while (iterator.hasNext()) {
            final CueBatch cueBatch2 = iterator.next();
            if (cueBatch2.start >= max) {
                break;
            }
            boolean young;
            if (cueBatch2.createdAt != 0L && System.currentTimeMillis() - cueBatch2.createdAt < 20000L) {
                young = true;
            }
            else {
                young = false;
            }
            if (young) {
                break;
            }
            iterator.remove();
        }
        // Only batches with a non-negative start are stored; the status update below runs either
        // way.
        if (cueBatch.start >= 0L) {
            final int insertSorted = insertSorted(cueBatch, this.bufferedCues);
            new StringBuilder("BUFFER ADDED ").append(cueBatch.start).append("AT INDEX ").append(insertSorted).append(" TOTAL: ").append(this.bufferedCues.size());
            if (this.textSink != null) {
                // get(0) cannot fail here because a batch was just inserted.
                this.textSink.setSecondLine("BUFFER ADDED " + cueBatch.start + " TOTAL: " + this.bufferedCues.size() + " BEGIN " + this.bufferedCues.get(0).start + " END " + this.bufferedCues.get(this.bufferedCues.size() - 1).start);
            }
        }
        // The first and last fields change only when their list is non-empty and otherwise keep
        // their earlier values; batch starts are cast to int.
        if (this.statusListener != null) {
            this.status.backBufStart = max;
            this.status.backBufEnd = this.lastPosition;
            this.status.fwdBufStart = this.lastPosition;
            this.status.fwdBufEnd = this.lastPosition + this.bufferAheadMs;
            if (this.pendingCues.size() > 0) {
                this.status.firstFwd = (int)this.pendingCues.get(0).start;
                this.status.lastFwd = (int)this.pendingCues.get(this.pendingCues.size() - 1).start;
            }
            if (this.bufferedCues.size() > 0) {
                this.status.firstBack = (int)this.bufferedCues.get(0).start;
                this.status.lastBack = (int)this.bufferedCues.get(this.bufferedCues.size() - 1).start;
            }
            this.status.currentPlayingTime = this.lastPosition;
            this.statusListener.onStatusUpdate(this.status);
        }
    }

    /**
     * A linear scan that inserts after every entry whose start is no later than the new one, so
     * equal starts keep their arrival order. For starts 1000, 3000, 3000, 5000, a new 3000 lands
     * at index 3, which is returned.
     */
    private static int insertSorted(final CueBatch cueBatch, final ArrayList<CueBatch> list) {
        int index = 0;
        final Iterator<CueBatch> iterator = list.iterator();
        while (iterator.hasNext() && cueBatch.start >= iterator.next().start) {
            ++index;
        }
        list.add(index, cueBatch);
        return index;
    }

    /**
     * Turns one parsed document into at most one batch. It runs under the pendingCues lock, so it
     * never interleaves with a tick or a seek.
     */
    private void onDocument(final TtmlDocument ttmlDocument) {
        synchronized (this.pendingCues) {
            new StringBuilder("CUES QUEUE: ").append(this.pendingCues.size());
            if (this.pendingCues.size() > 0) {
                new StringBuilder("CUES QUEUE:  Begin: ").append(this.pendingCues.get(0).start);
                new StringBuilder("CUES QUEUE: Last Begin: ").append(this.pendingCues.get(this.pendingCues.size() - 1).start).append(" Last End:").append(this.pendingCues.get(this.pendingCues.size() - 1).end);
            }
            final List<TtmlRawCue> rawCues = ttmlDocument.rawCues;
            if (rawCues != null) {
                final CueBatch cueBatch = new CueBatch();
                for (final TtmlRawCue ttmlRawCue : rawCues) {
                    final TtmlCue ttmlCue = new TtmlCue(ttmlRawCue, ttmlDocument);
                    boolean valid = false;
                    // A cue is kept only if it has text or an image, a region, a non-negative
                    // start and an end after its start; normalize relies on the region check.
                    if ((ttmlCue.text != null || ttmlCue.image != null) && ttmlCue.region != null && ttmlCue.startTime >= 0L && ttmlCue.endTime > ttmlCue.startTime) {
                        valid = true;
                    }
                    if (valid) {
                        cueBatch.cues.add(ttmlCue);
                    }
                    else {
                        new StringBuilder("NON VALID CUE: ").append(ttmlCue.startTime).append(" ").append(ttmlCue.endTime);
                        ++this.invalidCueCount;
                    }
                }
                // With no cue accepted, the batch keeps start Long.MAX_VALUE and end 0 and fails
                // the start < end check below.
                final boolean normalize = cueBatch.normalize();
                if (!normalize) {
                    ++this.notUniqueCount;
                }
                boolean batchValid = false;
                if (cueBatch.start < cueBatch.end) {
                    if (cueBatch.cues.size() > 0) {
                        batchValid = true;
                    }
                }
                if (batchValid) {
                    // Counts an overlap when the previous accepted batch ends after this one
                    // starts, for example a previous end of 12000 and a new start of 11000.
                    if (this.lastCueEnd != 0L && this.lastCueEnd > cueBatch.start) {
                        ++this.overlapCount;
                    }
                    this.lastCueEnd = cueBatch.end;
                    if (this.statusListener != null) {
                        this.status.lastReceivedTtml = (int)cueBatch.start;
                        this.statusListener.onStatusUpdate(this.status);
                    }
                    // A batch that ended before the sampled position is never shown and goes
                    // straight to the buffer. At position 50000 a batch 40000–45000 is buffered,
                    // while a batch 48000–52000 becomes pending.
                    if (cueBatch.end < this.lastPosition) {
                        new StringBuilder("ADDING IN BUFFER: ").append(cueBatch.start).append(" END: ").append(cueBatch.end).append(" ").append(this.lastPosition);
                        this.addToBuffer(cueBatch);
                    }
                    else {
                        new StringBuilder("ADDING IN PENDING: ").append(cueBatch.start).append(" END: ").append(cueBatch.end).append(" ").append(this.lastPosition);
                        insertSorted(cueBatch, this.pendingCues);
                    }
                }
            }
        }
    }

    /**
     * Fragments shorter than 150 characters are ignored without being counted or reported. Each
     * call builds a new pull parser over the trimmed UTF-8 bytes. Any exception from parsing or
     * from onDocument increments fragmentErrorCount and reports a parse error. The stream is
     * closed whenever it was created.
     */
    @Override
    public final void addFragment(final String fragment) {
        if (fragment.length() < 150) {
            return;
        }
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(fragment.trim().getBytes("UTF-8"));
            final XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(in, "UTF-8");
            onDocument(TtmlDocumentParser.parseDocument(pullParser));
        }
        catch (Exception ex) {
            ++this.fragmentErrorCount;
            this.reportError(SubtitleError.ErrorType.TTMLErrorParsingFragment, "Error Parsing TTML fragment");
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException ex2) {
                    new StringBuilder("Exception closing subtitle input stream: ").append(ex2.toString());
                }
            }
        }
    }

    /**
     * Stored only to be shown as RC in the textSink status line.
     */
    @Override
    public final void setRenderCount(final int renderCount) {
        this.renderCount = renderCount;
    }

}
