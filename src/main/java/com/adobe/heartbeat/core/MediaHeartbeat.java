/*
 * Tracks one media playback session by turning each tracking call into a numbered event and
 * running it through a rule table built in the constructor. processEvent takes the lock and finds
 * the rule for the event number. It checks the rule's conditions in order; these are matchers over
 * sessionFlags and the event's attributes. It then runs onDeferredEvent, the rule's actions in
 * order while the event stays enabled, and finally onPrerollAdEvent. Actions record the current
 * session, ad break, ad and chapter in fields, flip sessionFlags and call the DataTracker, which
 * reads those fields back through DataProvider. Event 0 must come first because it builds the
 * trackers that later actions use, and resetState wipes all of this between sessions.
 */
package com.adobe.heartbeat.core;

import com.adobe.heartbeat.base.MediaItem;
import com.adobe.media.core.TraceLogger;
import com.adobe.media.core.plugin.Tracker;
import com.adobe.media.heartbeat.BaseListener;
import com.adobe.media.heartbeat.ErrorInfo;
import com.adobe.media.heartbeat.TrackerGroup;
import com.adobe.media.heartbeat.TrackerSettings;
import com.adobe.heartbeat.data.ChapterInfo;
import com.adobe.media.heartbeat.plugins.data.DataTracker;
import com.adobe.heartbeat.data.DefaultLogger;
import com.adobe.heartbeat.data.InfoProvider;
import com.adobe.heartbeat.data.MediaInfo;
import com.adobe.heartbeat.data.QualityMetrics;
import com.adobe.heartbeat.data.SegmentInfo;
import com.adobe.heartbeat.data.SessionInfo;
import com.adobe.media.heartbeat.plugins.player.ErrorListener;
import com.adobe.media.heartbeat.plugins.player.PlayerTracker;
import com.adobe.media.heartbeat.plugins.player.TrackerConfig;
import com.adobe.media.heartbeat.plugins.reporting.PlayerConfig;
import com.adobe.media.heartbeat.plugins.reporting.ReportingErrorListener;
import com.adobe.media.heartbeat.plugins.reporting.VersionTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles one session at a time: event 0 is refused while the Session flag is set, and every other
 * rule except 1 also needs the Media flag. Callers therefore have to end or complete a session
 * before starting the next.
 */
public final class MediaHeartbeat {
    /**
     * Copied from config.negated. It decides whether the logger is enabled and whether
     * logDelegateError prints anything.
     */
    private Boolean debugEnabled;
    /**
     * Attribute names under which payloads sit in an AttributeStore. Matchers and actions read the
     * same names, so a caller filling an event store must use exactly these values.
     */
    public String mediaObjectKey;
    String adBreakObjectKey;
    String adObjectKey;
    String chapterObjectKey;
    String timedMetadataObjectKey;
    public String customMetadataKey;
    String errorIdKey;
    String timedMetadataKey;
    /**
     * Info objects built by the latest start actions and returned to the trackers by DataProvider.
     * Each is null while nothing of its kind is active.
     */
    SessionInfo sessionData;
    ChapterInfo adBreakData;
    MediaInfo adData;
    SegmentInfo chapterData;
    /**
     * Raw ContextData from the latest start events. The isDifferent matchers compare against them,
     * and completion or skip actions null them so the same item can be started again.
     */
    ContextData mediaMetadata;
    ContextData adMetadata;
    ContextData adBreakMetadata;
    ContextData chapterMetadata;
    PlayerTracker playerTracker;
    VersionTracker versionTracker;
    DataTracker dataTracker;
    TrackerGroup trackerGroup;
    MediaDelegate delegate;
    RuleParams config;
    /**
     * True after resetState until the held play fires, a pause cancels it, or an ad break arrives
     * before any play. While true, onDeferredEvent may hold back event 3.
     */
    boolean isDeferred;
    /**
     * Delay in milliseconds before a held play is replayed. resetState sets 250, and
     * onSessionDataSet may override it from PrerollTrackingWaitingTime.
     */
    long deferredPlayDelay;
    /**
     * Set when the first play is held. Only resetState clears it again, so later plays go through
     * the second branch of onDeferredEvent.
     */
    boolean isDeferredPlayPending;
    /**
     * Handle returned by taskQueue.enqueue, kept so that pause, seek, buffer or ad-break events
     * can dequeue the scheduled replay.
     */
    Object deferredPlayTask;
    /**
     * Set when an ad break starts while a play is held. onPrerollAdEvent then turns the first ad
     * start into a play.
     */
    boolean isPrerollAdBreak;
    /**
     * processEvent and onDeferredPlay both synchronize on this object, so a replay fired from the
     * queue cannot interleave with a caller's event. Java monitors are reentrant, which lets
     * onDeferredPlay call processEvent while holding it.
     */
    final Object lock;
    public TraceLogger logger;
    public String className;
    private RuleEngine stateMachine;
    PendingQueue taskQueue;
    /**
     * Keyed by TrackingState. resetState replaces it with an empty map, so every flag reads as
     * false until an action sets it.
     */
    private HashMap<TrackingState, Boolean> sessionFlags;
    /**
     * Each state matcher reads one flag and maps a missing entry to false, which is why an empty
     * map after resetState means nothing is active.
     */
    private Matcher isInSession = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Session) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Session) : false;
        }
    };
    Matcher isMediaActive = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Media) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Media) : false;
        }
    };
    private Matcher isAdActive = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad) : false;
        }
    };
    private Matcher isAdBreakActive = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.AdBreak) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.AdBreak) : false;
        }
    };
    private Matcher isChapterActive = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter) : false;
        }
    };
    private Matcher isPlaying = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.PlayPause) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.PlayPause) : false;
        }
    };
    private Matcher isNotPlaying = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return !(MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.PlayPause) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.PlayPause) : false);
        }
    };
    private Matcher isBuffering = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Buffer) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Buffer) : false;
        }
    };
    private Matcher isSeeking = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Seek) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Seek) : false;
        }
    };
    // Valid when media data is present; wrongly typed optional entries are only reported.
    private Matcher hasMediaData = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // A missing or non-ContextData media object fails the event-0 rule. The three type
            // checks below only log a warning, and the same keys are later read only when their
            // types match.
            boolean valid = true;
            if (!(((AttributeStore) event).getAttribute(MediaHeartbeat.this.mediaObjectKey) instanceof ContextData)) {
                valid = false;
            } else {
                ContextData media = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.mediaObjectKey);
                if (media.get("resumed") != null && !(media.get("resumed") instanceof Boolean)) {
                    MediaHeartbeat.this.logger.warn(MediaHeartbeat.this.className);
                }

                if (media.get("PrerollTrackingWaitingTime") != null && !(media.get("PrerollTrackingWaitingTime") instanceof Long)) {
                    MediaHeartbeat.this.logger.warn(MediaHeartbeat.this.className);
                }

                if (media.get("media_standard_content_metadata") != null && !(media.get("media_standard_content_metadata") instanceof HashMap)) {
                    MediaHeartbeat.this.logger.warn(MediaHeartbeat.this.className);
                }
            }

            return valid;
        }
    };
    /**
     * Only checks the type. Because conditions stop at the first failure, this runs before
     * isDifferentAdBreak, which casts the same attribute.
     */
    private Matcher hasAdBreakData = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            return ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adBreakObjectKey) instanceof ContextData;
        }
    };
    private Matcher isDifferentAdBreak = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // With no break stored, any break counts as new. Otherwise a break whose keys all
            // match the stored metadata is refused as a duplicate start.
            boolean different;
            if (MediaHeartbeat.this.adBreakMetadata != null) {
                different = !MediaHeartbeat.this.adBreakMetadata.matchesAllKeys((ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adBreakObjectKey));
            } else {
                different = true;
            }

            return different;
        }
    };
    /**
     * Checks the ad object's type and warns about wrongly typed optional entries without failing.
     * onAdStart reads those entries only when their types match.
     */
    private Matcher hasAdData = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            boolean valid = true;
            if (!(((AttributeStore) event).getAttribute(MediaHeartbeat.this.adObjectKey) instanceof ContextData)) {
                valid = false;
            } else {
                ContextData ad = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adObjectKey);
                if (ad.get("granular_ad_tracking") != null && !(ad.get("granular_ad_tracking") instanceof Boolean)) {
                    MediaHeartbeat.this.logger.warn(MediaHeartbeat.this.className);
                }

                if (ad.get("media_standard_ad_metadata") != null && !(ad.get("media_standard_ad_metadata") instanceof HashMap)) {
                    MediaHeartbeat.this.logger.warn(MediaHeartbeat.this.className);
                }
            }

            return valid;
        }
    };
    private Matcher isDifferentAd = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // Mirrors isDifferentAdBreak for ads: if nothing is stored the ad is new, and an exact
            // key match with the current ad blocks the rule.
            boolean different;
            if (MediaHeartbeat.this.adMetadata != null) {
                different = !MediaHeartbeat.this.adMetadata.matchesAllKeys((ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adObjectKey));
            } else {
                different = true;
            }

            return different;
        }
    };
    private Matcher hasChapterData = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // Only checks the type; isDifferentChapter runs after it and casts the same attribute.
            return ((AttributeStore) event).getAttribute(MediaHeartbeat.this.chapterObjectKey) instanceof ContextData;
        }
    };
    private Matcher isDifferentChapter = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // With no chapter stored the chapter is new; a chapter whose keys all match the stored
            // one is refused.
            boolean different;
            if (MediaHeartbeat.this.chapterMetadata != null) {
                different = !MediaHeartbeat.this.chapterMetadata.matchesAllKeys((ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.chapterObjectKey));
            } else {
                different = true;
            }

            return different;
        }
    };
    private Matcher hasTimedMetadata = new Matcher() {
        @Override
        public final boolean matches(Object event) {
            // Needs both a ContextData under timedMetadataObjectKey and a String inside it under
            // the "timedMetadata" key.
            return ((AttributeStore) event).getAttribute(MediaHeartbeat.this.timedMetadataObjectKey) instanceof ContextData && ((ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.timedMetadataObjectKey)).get(MediaHeartbeat.this.timedMetadataKey) instanceof String;
        }
    };
    // Drops every custom metadata entry whose key is not a non-empty String or whose value is not a String.
    private MediaItem sanitizeCustomMetadata = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Only a HashMap is filtered. Any other type is left in place, and the start actions
            // treat it as no custom metadata.
            if (((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) != null && ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) instanceof HashMap) {
                HashMap metadata = (HashMap) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey);
                ArrayList invalidKeys = new ArrayList();

                // Keys are gathered first and removed in a second loop, because removing while
                // iterating keySet would throw ConcurrentModificationException. Example:
                // {"genre":"drama", "":"x", "count":5} is reduced to {"genre":"drama"}.
                for (Object key : metadata.keySet()) {
                    if (!(key instanceof String) || ((String) key).isEmpty() || !(metadata.get(key) instanceof String)) {
                        invalidKeys.add(key);
                    }
                }

                for (Object key : invalidKeys) {
                    metadata.remove(key);
                }
            }

            return null;
        }
    };
    /**
     * Runs from taskQueue once deferredPlayDelay has passed. If a pause, early ad break or
     * resetState has already ended deferral, it does nothing.
     */
    MediaItem onDeferredPlay = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            synchronized (MediaHeartbeat.this.lock) {
                if (MediaHeartbeat.this.isDeferred) {
                    MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                    // isDeferred is cleared before replaying, so the new event 3 passes straight
                    // through onDeferredEvent instead of being held again. The fresh store is
                    // enough because play needs no payload.
                    MediaHeartbeat.this.isDeferred = false;
                    MediaHeartbeat.this.deferredPlayTask = null;
                    MediaHeartbeat.this.processEvent(3, new AttributeStore());
                }

                return null;
            }
        }
    };
    // Holds back trackPlay for a short time so that an ad break arriving right after it is tracked as preroll.
    private MediaItem onDeferredEvent = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // processEvent stores the event number in version before running this hook.
            int eventType = ((AttributeStore) event).version;
            if (MediaHeartbeat.this.isDeferred) {
                // First phase, before any play has been held.
                if (!MediaHeartbeat.this.isDeferredPlayPending) {
                    switch (eventType) {
                        case 3:
                            new StringBuilder("Deferring API:trackPlay for ").append(MediaHeartbeat.this.deferredPlayDelay).append(" ms.");
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            // Setting enabled to false below makes processEvent skip every action
                            // of the play rule; the queued replay tracks the play later.
                            MediaHeartbeat.this.isDeferredPlayPending = true;
                            MediaHeartbeat.this.deferredPlayTask = MediaHeartbeat.this.taskQueue.enqueue(MediaHeartbeat.this.onDeferredPlay, MediaHeartbeat.this.deferredPlayDelay);
                            ((AttributeStore) event).enabled = false;
                            break;
                        // An ad break before any play means there is nothing to hold, so deferral
                        // is switched off for the rest of the session.
                        case 6:
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            MediaHeartbeat.this.isDeferred = false;
                            break;
                        default:
                            break;
                    }
                } else {
                    // A play is held and waiting.
                    switch (eventType) {
                        // A repeated play while one is held is swallowed, so only the replay
                        // reaches the play actions.
                        case 3:
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            ((AttributeStore) event).enabled = false;
                            break;
                        // A pause cancels the held play and ends deferral. The pause actions still
                        // run, and the held play is never tracked.
                        case 4:
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            MediaHeartbeat.this.taskQueue.dequeue(MediaHeartbeat.this.deferredPlayTask);
                            MediaHeartbeat.this.deferredPlayTask = null;
                            MediaHeartbeat.this.isDeferred = false;
                            break;
                        // An ad break inside the delay cancels the held play and marks the break
                        // as preroll. onPrerollAdEvent then emits the play when the first ad
                        // starts.
                        case 6:
                            new StringBuilder("Received API:trackEvent(AdBreakStart) within ").append(MediaHeartbeat.this.deferredPlayDelay)
                                    .append(" ms after API:trackPlay. We will track this as preroll AdBreak.");
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            MediaHeartbeat.this.taskQueue.dequeue(MediaHeartbeat.this.deferredPlayTask);
                            MediaHeartbeat.this.deferredPlayTask = null;
                            MediaHeartbeat.this.isDeferred = false;
                            MediaHeartbeat.this.isPrerollAdBreak = true;
                            break;
                        // Seek or buffer start only removes the timer. Deferral stays pending, so
                        // a play arriving now is still swallowed.
                        case 14:
                        case 16:
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            MediaHeartbeat.this.taskQueue.dequeue(MediaHeartbeat.this.deferredPlayTask);
                            MediaHeartbeat.this.deferredPlayTask = null;
                            break;
                        // Seek or buffer completion restarts the full delay. Example: with 250 ms,
                        // a buffer start at 100 ms and a completion at 900 ms replay the play at
                        // about 1150 ms.
                        case 15:
                        case 17:
                            MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                            MediaHeartbeat.this.deferredPlayTask = MediaHeartbeat.this.taskQueue.enqueue(MediaHeartbeat.this.onDeferredPlay, MediaHeartbeat.this.deferredPlayDelay);
                            break;
                        default:
                            break;
                    }
                }
            }

            return null;
        }
    };
    private MediaItem onPrerollAdEvent = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Runs after the rule's actions, and only if the event was not disabled along the way.
            int eventType = ((AttributeStore) event).version;
            if (MediaHeartbeat.this.isPrerollAdBreak) {
                // Inside a preroll break, the first ad start emits a play; a break completing with
                // no ad just clears the mark.
                if (eventType == 8) {
                    MediaHeartbeat.this.onPlayStart.handle(event);
                    MediaHeartbeat.this.isPrerollAdBreak = false;
                } else if (eventType == 7) {
                    MediaHeartbeat.this.isPrerollAdBreak = false;
                }
            }

            // Any ad start before a play or pause was tracked emits a play. After the preroll
            // branch FPlayPause is already set, so the play is not sent twice.
            if (eventType == 8) {
                boolean firstPlayTracked = MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.FPlayPause) != null ? MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.FPlayPause) : false;
                if (!firstPlayTracked) {
                    MediaHeartbeat.this.onPlayStart.handle(event);
                }
            }

            return null;
        }
    };
    private MediaItem onSessionStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Starts from a clean state, which also restores deferral and the 250 ms delay for the
            // new session.
            MediaHeartbeat.this.resetState();
            ArrayList<Tracker> trackers = new ArrayList<>();
            SessionListener sessionListener = MediaHeartbeat.this.new SessionListener();
            sessionListener.owner = MediaHeartbeat.this;
            TrackerConfig trackerConfig = new TrackerConfig();
            trackerConfig.name = MediaHeartbeat.this.config.name;
            trackerConfig.enabled = MediaHeartbeat.this.config.negated;
            // The player tracker is built first because the version check below reads its
            // playerInfo.
            MediaHeartbeat.this.playerTracker = new PlayerTracker(sessionListener);
            MediaHeartbeat.this.playerTracker.configure(trackerConfig);
            trackers.add(MediaHeartbeat.this.playerTracker);
            // The version comes from playerInfo, or is null if playerInfo is null.
            String version;
            if (MediaHeartbeat.this.playerTracker != null && MediaHeartbeat.this.playerTracker.playerInfo != null) {
                version = MediaHeartbeat.this.playerTracker.playerInfo.getVersion();
            } else {
                version = null;
            }

            // A non-empty version is required. Without one, none of the other trackers are
            // created.
            if (version != null && version.length() != 0) {
                DataProvider dataProvider = MediaHeartbeat.this.new DataProvider();
                dataProvider.owner = MediaHeartbeat.this;
                DefaultLogger dataLogger = new DefaultLogger();
                // The config.negated value that drives debug logging is also copied into the
                // DefaultLogger here and into the PlayerConfig and TrackerSettings below.
                dataLogger.enabled = MediaHeartbeat.this.config.negated;
                // The DataTracker gets its session, ad and chapter data back from this instance
                // through DataProvider.
                MediaHeartbeat.this.dataTracker = new DataTracker(dataProvider);
                MediaHeartbeat.this.dataTracker.setLogger(dataLogger);
                trackers.add(MediaHeartbeat.this.dataTracker);
                AdBreakListener adBreakListener = MediaHeartbeat.this.new AdBreakListener();
                adBreakListener.owner = MediaHeartbeat.this;
                PlayerConfig playerConfig = new PlayerConfig(MediaHeartbeat.this.config.id, version);
                playerConfig.negated = MediaHeartbeat.this.config.negated;
                playerConfig.required = MediaHeartbeat.this.config.required;
                // A null type or value in config becomes an empty string.
                playerConfig.type = MediaHeartbeat.this.config.type != null ? MediaHeartbeat.this.config.type : "";
                playerConfig.value = MediaHeartbeat.this.config.value != null ? MediaHeartbeat.this.config.value : "";
                String pttVersion = null;
                if (MediaHeartbeat.this.mediaMetadata != null) {
                    if (MediaHeartbeat.this.mediaMetadata.get("a.__pttvsdkVersion") != null) {
                        pttVersion = MediaHeartbeat.this.mediaMetadata.get("a.__pttvsdkVersion").toString();
                    }
                }

                if (pttVersion != null && pttVersion.length() > 0) {
                    playerConfig.hasPttVersion = true;
                    playerConfig.pttVersion = pttVersion;
                }

                MediaHeartbeat.this.versionTracker = new VersionTracker(adBreakListener);
                MediaHeartbeat.this.versionTracker.configure(playerConfig);
                trackers.add(MediaHeartbeat.this.versionTracker);
                ListenerHolder listenerHolder = MediaHeartbeat.this.new ListenerHolder();
                listenerHolder.owner = MediaHeartbeat.this;
                TrackerSettings trackerSettings = new TrackerSettings();
                trackerSettings.enabled = MediaHeartbeat.this.config.negated;
                // The group holds the trackers in the order they were added: player, data,
                // version.
                MediaHeartbeat.this.trackerGroup = new TrackerGroup(trackers);
                MediaHeartbeat.this.trackerGroup.start(trackerSettings);
            } else {
                // Failure path: the state is wiped again and the event is disabled.
                // sanitizeCustomMetadata and onSessionDataSet are then skipped and the Session
                // flag stays false.
                TraceLogger.error(MediaHeartbeat.this.className);
                MediaHeartbeat.this.resetState();
                ((AttributeStore) event).enabled = false;
            }

            return null;
        }
    };
    private MediaItem onSessionDataSet = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // hasMediaData has already ensured this attribute is a ContextData.
            ContextData media = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.mediaObjectKey);
            MediaHeartbeat.this.mediaMetadata = media;
            SessionInfo session = new SessionInfo();
            session.id = media.get(ContextData.videoIdKey) != null ? media.get(ContextData.videoIdKey).toString() : "";
            session.name = media.get(ContextData.nameKey) != null ? media.get(ContextData.nameKey).toString() : "";
            // Length and playhead must be Double when present, or the cast throws
            // ClassCastException; a missing value becomes 0.0.
            session.length = media.get(ContextData.lengthKey) != null ? (Double) media.get(ContextData.lengthKey) : 0.0D;
            session.playhead = media.get(ContextData.playheadKey) != null ? (Double) media.get(ContextData.playheadKey) : 0.0D;
            session.streamType = media.get(ContextData.streamTypeKey) != null ? media.get(ContextData.streamTypeKey).toString() : "";
            MediaHeartbeat.this.sessionData = session;
            // The player name comes from config.target, or is empty.
            MediaHeartbeat.this.sessionData.playerName = MediaHeartbeat.this.config.target != null ? MediaHeartbeat.this.config.target : "";
            if (media.get("resumed") != null && media.get("resumed") instanceof Boolean) {
                MediaHeartbeat.this.sessionData.resumed = (Boolean) media.get("resumed");
            }

            // Only a Long is used. Example: 500L holds a play for 500 ms, while 0 or a negative
            // value switches deferral off so the play is tracked at once.
            if (media.get("PrerollTrackingWaitingTime") != null && media.get("PrerollTrackingWaitingTime") instanceof Long) {
                MediaHeartbeat.this.deferredPlayDelay = (Long) media.get("PrerollTrackingWaitingTime");
                if (MediaHeartbeat.this.deferredPlayDelay <= 0L) {
                    MediaHeartbeat.this.isDeferred = false;
                }
            }

            // By now sanitizeCustomMetadata has filtered this map, since it runs just before this
            // action in rule 0.
            HashMap customMetadata = null;
            if (((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) != null && ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) instanceof HashMap) {
                customMetadata = (HashMap) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey);
            }

            // Standard metadata is filtered in place with the same rule as custom metadata, so the
            // caller's nested map loses its invalid entries.
            Object standardMetadata = media.get("media_standard_content_metadata");
            if (standardMetadata != null && standardMetadata instanceof HashMap) {
                ArrayList invalidKeys = new ArrayList();

                for (Object key : ((HashMap) standardMetadata).keySet()) {
                    if (!(key instanceof String) || ((String) key).isEmpty() || !(((Map) standardMetadata).get(key) instanceof String)) {
                        invalidKeys.add(key);
                    }
                }

                for (Object key : invalidKeys) {
                    ((Map) standardMetadata).remove(key);
                }

                if (customMetadata == null) {
                    customMetadata = new HashMap();
                }

                // Entries are copied after the custom ones, so a standard key overrides a custom
                // key of the same name. The event's own custom map is the one that gets extended.
                customMetadata.putAll((Map) standardMetadata);
            }

            // Needs the trackers created by onSessionStart, which rule 0 always runs first.
            // Without a HashMap under either key, the media custom metadata is null.
            MediaHeartbeat.this.playerTracker.mediaCustomMetadata = customMetadata;
            MediaHeartbeat.this.dataTracker.startSession();
            MediaHeartbeat.this.dataTracker.startMedia();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Session, true);
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Media, true);
            return null;
        }
    };
    private MediaItem onMediaComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Event 2 is the completion call and event 1 is session end, so only event 2 finishes
            // the media as completed.
            boolean completed = ((AttributeStore) event).version == 2;
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Media) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Media)) {
                // The DataTracker is only finished when media is still active. The ReleaseAction
                // holds its own references to the tracker and group, so it can stop them after
                // resetState has nulled the fields.
                MediaHeartbeat.this.dataTracker.finish(MediaHeartbeat.this.new ReleaseAction(MediaHeartbeat.this.trackerGroup, MediaHeartbeat.this.dataTracker), completed);
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Media, false);
            return null;
        }
    };
    private MediaItem onSessionEndRequest = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // If the media was already completed, the end is handled here. Disabling the event
            // skips the skip, complete and finish actions that rule 1 would otherwise run on
            // trackers that have already been released.
            if (!MediaHeartbeat.this.isMediaActive.matches(event)) {
                MediaHeartbeat.this.logger.trace(MediaHeartbeat.this.className);
                MediaHeartbeat.this.onSessionEnd.handle(event);
                ((AttributeStore) event).enabled = false;
            }

            return null;
        }
    };
    MediaItem onSessionEnd = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // The Session flag is cleared before resetState, which replaces the whole map anyway.
            // After this, only event 0 passes its conditions.
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Session, false);
            MediaHeartbeat.this.resetState();
            return null;
        }
    };
    private MediaItem onBufferStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // No guard is needed here; rule 16 refuses the call while a buffer or seek is active.
            MediaHeartbeat.this.dataTracker.bufferStart();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Buffer, true);
            return null;
        }
    };
    private MediaItem onBufferComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Rule 3 calls this on every play, so the tracker is only told when a buffer was
            // really open. The flag is cleared either way.
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Buffer) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Buffer)) {
                MediaHeartbeat.this.dataTracker.bufferComplete();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Buffer, false);
            return null;
        }
    };
    private MediaItem onSeekStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Rule 14 refuses the call while a seek or buffer is active.
            MediaHeartbeat.this.dataTracker.seekStart();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Seek, true);
            return null;
        }
    };
    private MediaItem onSeekComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // As with buffering, a play closes an open seek; the tracker is only called when one
            // was open.
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Seek) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Seek)) {
                MediaHeartbeat.this.dataTracker.seekComplete();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Seek, false);
            return null;
        }
    };
    MediaItem onPlayStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // FPlayPause is set by both play and pause and is never cleared before resetState. It
            // tells onPrerollAdEvent whether playback state was ever reported.
            MediaHeartbeat.this.dataTracker.play();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.PlayPause, true);
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.FPlayPause, true);
            return null;
        }
    };
    private MediaItem onPauseStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // A pause also sets FPlayPause, so an ad start after a pause does not emit a play.
            MediaHeartbeat.this.dataTracker.pause();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.PlayPause, false);
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.FPlayPause, true);
            return null;
        }
    };
    private MediaItem onAdBreakStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // hasAdBreakData has already checked the type. No tracker call is made: the break
            // reaches the trackers only through DataProvider.getChapterInfo.
            ContextData adBreak = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adBreakObjectKey);
            MediaHeartbeat.this.adBreakMetadata = adBreak;
            ChapterInfo adBreakInfo = new ChapterInfo();
            adBreakInfo.name = adBreak.get(ContextData.nameKey) != null ? adBreak.get(ContextData.nameKey).toString() : "";
            // The position must be a Long and the start time a Double when present; missing values
            // become 0.
            adBreakInfo.position = adBreak.get(ContextData.positionKey) != null ? (Long) adBreak.get(ContextData.positionKey) : 0L;
            adBreakInfo.startTime = adBreak.get(ContextData.startTimeKey) != null ? (Double) adBreak.get(ContextData.startTimeKey) : 0.0D;
            MediaHeartbeat.this.adBreakData = adBreakInfo;
            MediaHeartbeat.this.adBreakData.playerName = MediaHeartbeat.this.config.target != null ? MediaHeartbeat.this.config.target : "";
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.AdBreak, true);
            return null;
        }
    };
    private MediaItem onAdBreakComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Clears the break without any tracker call. Rules 1, 2 and 6 run this even when no
            // break is active, which is harmless because it only nulls fields and clears a flag.
            MediaHeartbeat.this.adBreakMetadata = null;
            MediaHeartbeat.this.adBreakData = null;
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.AdBreak, false);
            return null;
        }
    };
    private MediaItem onAdStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // hasAdData has already checked the type. The current ad reaches the trackers through
            // DataProvider.getMediaInfo.
            ContextData ad = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.adObjectKey);
            MediaHeartbeat.this.adMetadata = ad;
            MediaInfo adInfo = new MediaInfo();
            adInfo.id = ad.get(ContextData.adIdKey) != null ? ad.get(ContextData.adIdKey).toString() : "";
            adInfo.name = ad.get(ContextData.nameKey) != null ? ad.get(ContextData.nameKey).toString() : "";
            adInfo.position = ad.get(ContextData.positionKey) != null ? (Long) ad.get(ContextData.positionKey) : 0L;
            adInfo.length = ad.get(ContextData.lengthKey) != null ? (Double) ad.get(ContextData.lengthKey) : 0.0D;
            MediaHeartbeat.this.adData = adInfo;
            // Granular tracking is only taken when it is a Boolean; otherwise the MediaInfo
            // default stays.
            if (ad.get("granular_ad_tracking") != null && ad.get("granular_ad_tracking") instanceof Boolean) {
                MediaHeartbeat.this.adData.granularTracking = (Boolean) ad.get("granular_ad_tracking");
            }

            HashMap customMetadata = null;
            if (((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) != null && ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) instanceof HashMap) {
                customMetadata = (HashMap) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey);
            }

            // Same filter and merge as onSessionDataSet: invalid entries are dropped from the
            // caller's nested map, and the standard keys override custom ones.
            Object standardMetadata = ad.get("media_standard_ad_metadata");
            if (standardMetadata != null && standardMetadata instanceof HashMap) {
                ArrayList invalidKeys = new ArrayList();

                for (Object key : ((HashMap) standardMetadata).keySet()) {
                    if (!(key instanceof String) || ((String) key).isEmpty() || !(((Map) standardMetadata).get(key) instanceof String)) {
                        invalidKeys.add(key);
                    }
                }

                for (Object key : invalidKeys) {
                    ((Map) standardMetadata).remove(key);
                }

                if (customMetadata == null) {
                    customMetadata = new HashMap();
                }

                customMetadata.putAll((HashMap) standardMetadata);
            }

            // Set before adStart, so the tracker sees this ad's metadata when the start is
            // reported.
            MediaHeartbeat.this.playerTracker.adCustomMetadata = customMetadata;
            MediaHeartbeat.this.dataTracker.adStart();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Ad, true);
            return null;
        }
    };
    private MediaItem onAdComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Fields are nulled before the tracker call; the DataTracker is only told if an ad was
            // active.
            MediaHeartbeat.this.adMetadata = null;
            MediaHeartbeat.this.adData = null;
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad)) {
                MediaHeartbeat.this.dataTracker.adComplete();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Ad, false);
            return null;
        }
    };
    private MediaItem onAdSkip = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Also the first action of rules 1, 2, 6 and 8, where it closes any running ad. The
            // flag guard keeps it silent when no ad is open.
            MediaHeartbeat.this.adMetadata = null;
            MediaHeartbeat.this.adData = null;
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Ad)) {
                MediaHeartbeat.this.dataTracker.adSkip();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Ad, false);
            return null;
        }
    };
    private MediaItem onChapterStart = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // hasChapterData has already checked the type; DataProvider.getSegmentInfo returns the
            // resulting chapter info.
            ContextData chapter = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.chapterObjectKey);
            MediaHeartbeat.this.chapterMetadata = chapter;
            SegmentInfo chapterInfo = new SegmentInfo();
            chapterInfo.name = chapter.get(ContextData.nameKey) != null ? chapter.get(ContextData.nameKey).toString() : "";
            chapterInfo.position = chapter.get(ContextData.positionKey) != null ? (Long) chapter.get(ContextData.positionKey) : 0L;
            chapterInfo.length = chapter.get(ContextData.lengthKey) != null ? (Double) chapter.get(ContextData.lengthKey) : 0.0D;
            chapterInfo.startTime = chapter.get(ContextData.startTimeKey) != null ? (Double) chapter.get(ContextData.startTimeKey) : 0.0D;
            MediaHeartbeat.this.chapterData = chapterInfo;
            // Unlike ads and media, chapters have no standard metadata merge. Without a custom
            // map, chapterCustomMetadata is cleared.
            if (((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) != null && ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey) instanceof HashMap) {
                MediaHeartbeat.this.playerTracker.chapterCustomMetadata = (HashMap) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.customMetadataKey);
            } else {
                MediaHeartbeat.this.playerTracker.chapterCustomMetadata = null;
            }

            MediaHeartbeat.this.dataTracker.chapterStart();
            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Chapter, true);
            return null;
        }
    };
    private MediaItem onChapterComplete = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            MediaHeartbeat.this.chapterMetadata = null;
            MediaHeartbeat.this.chapterData = null;
            // The tracker is only called when a chapter was active; the fields and flag are
            // cleared either way.
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter)) {
                MediaHeartbeat.this.dataTracker.chapterComplete();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Chapter, false);
            return null;
        }
    };
    private MediaItem onChapterSkip = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // Also the first action of rules 1, 2 and 11, where it closes an open chapter before a
            // new one starts or the media ends.
            MediaHeartbeat.this.chapterMetadata = null;
            MediaHeartbeat.this.chapterData = null;
            if (MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter) != null && MediaHeartbeat.this.sessionFlags.get(MediaHeartbeat.TrackingState.Chapter)) {
                MediaHeartbeat.this.dataTracker.chapterSkip();
            }

            MediaHeartbeat.this.sessionFlags.put(MediaHeartbeat.TrackingState.Chapter, false);
            return null;
        }
    };
    private MediaItem onError = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // The attribute must be a String or null, or the cast throws. A null or empty id is
            // reported as "unknown_error_id".
            String errorId = (String) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.errorIdKey);
            if (errorId == null || errorId.isEmpty()) {
                errorId = "unknown_error_id";
            }

            MediaHeartbeat.this.dataTracker.error(errorId);
            return null;
        }
    };
    private MediaItem onBitrateChange = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            MediaHeartbeat.this.dataTracker.bitrateChange();
            return null;
        }
    };
    private MediaItem onTimedMetadata = new MediaItem() {
        @Override
        public final Object handle(Object event) {
            // hasTimedMetadata has already ensured this is a ContextData. The value is read under
            // ContextData.timedMetadataKey and turned into a String.
            ContextData timedMetadata = (ContextData) ((AttributeStore) event).getAttribute(MediaHeartbeat.this.timedMetadataObjectKey);
            String value = timedMetadata.get(ContextData.timedMetadataKey).toString();
            MediaHeartbeat.this.dataTracker.timedMetadata(value);
            return null;
        }
    };

    /**
     * The key fields are set before the delegate check, and a null delegate throws an Error at
     * once. config is read directly, so it must not be null.
     */
    public MediaHeartbeat(MediaDelegate delegate, RuleParams config) {
        this.debugEnabled = Boolean.valueOf(false);
        this.mediaObjectKey = "key_media_object";
        this.adBreakObjectKey = "key_adbreak_object";
        this.adObjectKey = "key_ad_object";
        this.chapterObjectKey = "key_chapter_object";
        this.timedMetadataObjectKey = "key_timed_metadata_object";
        this.customMetadataKey = "key_custom_metadata";
        this.errorIdKey = "key_error_id";
        this.timedMetadataKey = "timedMetadata";
        if (delegate == null) {
            throw new Error("MediaHeartbeatDelegate cannot be NULL");
        } else {
            this.delegate = delegate;
            this.config = config;
            this.lock = new Object();
            this.logger = new TraceLogger();
            this.className = this.getClass().getSimpleName();
            this.debugEnabled = config.negated;
            if (this.debugEnabled) {
                this.logger.enable();
            } else {
                this.logger.disable();
            }

            // taskQueue has to exist before resetState, because resetState locks and clears it.
            this.stateMachine = new RuleEngine(this.logger);
            this.taskQueue = new PendingQueue(this.logger);
            this.resetState();
            RuleEngine engine = this.stateMachine;
            // onDeferredEvent runs before every passing rule's actions and onPrerollAdEvent after
            // them; processEvent calls both.
            engine.currentMedia = this.onDeferredEvent;
            engine.previousMedia = this.onPrerollAdEvent;
            // Rule 0: no session may be active and the media data must be valid. Session start,
            // custom metadata filtering and data setup then run in that order.
            List<RuleCondition> conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, false, "MediaHeartbeat is already in tracking session, call trackSessionEnd to end current tracking session."));
            conditions.add(RuleEngine.createCondition(this.hasMediaData, true, "VideoInfo passed into trackSessionStart is invalid."));
            List<MediaItem> actions = new ArrayList<>();
            actions.add(this.onSessionStart);
            actions.add(this.sanitizeCustomMetadata);
            actions.add(this.onSessionDataSet);
            engine.addRule(0, "API:trackSessionStart", conditions, actions);
            // Rule 1 only needs an open session. It closes the ad, break, chapter and media in
            // order before ending, unless onSessionEndRequest finds the media already complete.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            actions = new ArrayList<>();
            actions.add(this.onSessionEndRequest);
            actions.add(this.onAdSkip);
            actions.add(this.onAdBreakComplete);
            actions.add(this.onChapterSkip);
            actions.add(this.onMediaComplete);
            actions.add(this.onSessionEnd);
            engine.addRule(1, "API:trackSessionEnd", conditions, actions);
            // Rule 2 closes everything open and finishes the media as completed. The session stays
            // open, so only event 1 or a new session can follow.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            actions = new ArrayList<>();
            actions.add(this.onAdSkip);
            actions.add(this.onAdBreakComplete);
            actions.add(this.onChapterSkip);
            actions.add(this.onMediaComplete);
            engine.addRule(2, "API:trackComplete", conditions, actions);
            // Rule 5 needs an active session and media.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            actions = new ArrayList<>();
            actions.add(this.onError);
            engine.addRule(5, "API:trackError", conditions, actions);
            // Rule 3 ends any open seek or buffer before reporting play. onDeferredEvent may
            // disable the whole rule while the first play is held.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            actions = new ArrayList<>();
            actions.add(this.onSeekComplete);
            actions.add(this.onBufferComplete);
            actions.add(this.onPlayStart);
            engine.addRule(3, "API:trackPlay", conditions, actions);
            // Rule 4 refuses a pause while a buffer or seek is open. Unlike play, it does not
            // close them.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isBuffering, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
            conditions.add(RuleEngine.createCondition(this.isSeeking, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
            actions = new ArrayList<>();
            actions.add(this.onPauseStart);
            engine.addRule(4, "API:trackPause", conditions, actions);
            // Buffer start and seek start exclude each other, so only one of the two can be open
            // at a time.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isBuffering, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
            conditions.add(RuleEngine.createCondition(this.isSeeking, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
            actions = new ArrayList<>();
            actions.add(this.onBufferStart);
            engine.addRule(16, "API:trackEvent(BufferStart)", conditions, actions);
            // Completion rules need their start flag. Play can also close either one without these
            // checks.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isBuffering, true, "MediaHeartbeat is currently not tracking buffer events, call trackEvent(MediaHeartbeat.Event.BufferStart) before BufferComplete."));
            actions = new ArrayList<>();
            actions.add(this.onBufferComplete);
            engine.addRule(17, "API:trackEvent(BufferComplete)", conditions, actions);
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isSeeking, false, "MediaHeartbeat is already tracking seek events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.SeekStart)."));
            conditions.add(RuleEngine.createCondition(this.isBuffering, false, "MediaHeartbeat is already tracking buffer events. We got a duplicate call to trackEvent(MediaHeartbeat.Event.BufferStart)."));
            actions = new ArrayList<>();
            actions.add(this.onSeekStart);
            engine.addRule(14, "API:trackEvent(SeekStart)", conditions, actions);
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isSeeking, true, "MediaHeartbeat is currently not tracking seek events, call trackEvent(MediaHeartbeat.Event.SeekStart) before SeekComplete."));
            actions = new ArrayList<>();
            actions.add(this.onSeekComplete);
            engine.addRule(15, "API:trackEvent(SeekComplete)", conditions, actions);
            // Rule 6 skips any running ad and closes the current break before starting the new
            // one, so back-to-back breaks need no explicit completion.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.hasAdBreakData, true, "AdBreakInfo passed into trackEvent(MediaHeartbeat.Event.AdBreakStart) is invalid."));
            conditions.add(RuleEngine.createCondition(this.isDifferentAdBreak, true, "MediaHeartbeat is currently tracking the AdBreak passed into trackEvent(MediaHeartbeat.Event.AdBreakStart)."));
            actions = new ArrayList<>();
            actions.add(this.onAdSkip);
            actions.add(this.onAdBreakComplete);
            actions.add(this.onAdBreakStart);
            engine.addRule(6, "API:trackEvent(AdBreakStart)", conditions, actions);
            // Rule 7 skips an ad still running inside the break before clearing it.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isAdBreakActive, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
            actions = new ArrayList<>();
            actions.add(this.onAdSkip);
            actions.add(this.onAdBreakComplete);
            engine.addRule(7, "API:trackEvent(AdBreakComplete)", conditions, actions);
            // Rule 8 requires an open break. Any running ad is skipped before the new one starts,
            // and onPrerollAdEvent may then report a play.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isAdBreakActive, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
            conditions.add(RuleEngine.createCondition(this.hasAdData, true, "AdInfo passed into trackEvent(MediaHeartbeat.Event.AdStart) is invalid."));
            conditions.add(RuleEngine.createCondition(this.isDifferentAd, true, "MediaHeartbeat is currently tracking the AdBreak passed into trackEvent(MediaHeartbeat.Event.AdStart)."));
            actions = new ArrayList<>();
            actions.add(this.onAdSkip);
            actions.add(this.sanitizeCustomMetadata);
            actions.add(this.onAdStart);
            engine.addRule(8, "API:trackEvent(AdStart)", conditions, actions);
            // Rules 9 and 10 both need an open break and an open ad.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isAdBreakActive, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
            conditions.add(RuleEngine.createCondition(this.isAdActive, true, "MediaHeartbeat is currently not tracking any Ad, call trackEvent(MediaHeartbeat.Event.AdStart) to begin tracking Ad"));
            actions = new ArrayList<>();
            actions.add(this.onAdComplete);
            engine.addRule(9, "API:trackEvent(AdComplete)", conditions, actions);
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isAdBreakActive, true, "MediaHeartbeat is currently not tracking any AdBreak, call trackEvent(MediaHeartbeat.Event.AdBreakStart) to begin tracking AdBreak"));
            conditions.add(RuleEngine.createCondition(this.isAdActive, true, "MediaHeartbeat is currently not tracking any Ad, call trackEvent(MediaHeartbeat.Event.AdStart) to begin tracking Ad"));
            actions = new ArrayList<>();
            actions.add(this.onAdSkip);
            engine.addRule(10, "API:trackEvent(AdSkip)", conditions, actions);
            // Rule 11 skips an open chapter before starting the new one; chapters do not depend on
            // ad breaks.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.hasChapterData, true, "ChapterInfo passed into trackEvent(MediaHeartbeat.Event.ChapterStart) is invalid."));
            conditions.add(RuleEngine.createCondition(this.isDifferentChapter, true, "MediaHeartbeat is currently tracking the Chapter passed into trackEvent(MediaHeartbeat.Event.ChapterStart)."));
            actions = new ArrayList<>();
            actions.add(this.onChapterSkip);
            actions.add(this.sanitizeCustomMetadata);
            actions.add(this.onChapterStart);
            engine.addRule(11, "API:trackEvent(ChapterStart)", conditions, actions);
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isChapterActive, true, "MediaHeartbeat is currently not tracking any Chapter, call trackEvent(MediaHeartbeat.Event.ChapterStart) to begin tracking Chapter"));
            actions = new ArrayList<>();
            actions.add(this.onChapterComplete);
            engine.addRule(12, "API:trackEvent(ChapterComplete)", conditions, actions);
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.isChapterActive, true, "MediaHeartbeat is currently not tracking any Chapter, call trackEvent(MediaHeartbeat.Event.ChapterStart) to begin tracking Chapter"));
            actions = new ArrayList<>();
            actions.add(this.onChapterSkip);
            engine.addRule(13, "API:trackEvent(ChapterSkip)", conditions, actions);
            // Rule 18 only forwards the change to the tracker, which reads the numbers through
            // DataProvider.getQualityMetrics.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            actions = new ArrayList<>();
            actions.add(this.onBitrateChange);
            engine.addRule(18, "API:trackEvent(BitrateChange)", conditions, actions);
            // Rule 19 needs a String value in the timed metadata object.
            conditions = new ArrayList<>();
            conditions.add(RuleEngine.createCondition(this.isInSession, true, "MediaHeartbeat is not in tracking session, call trackSessionStart to begin tracking session."));
            conditions.add(RuleEngine.createCondition(this.isMediaActive, true, "MediaHeartbeat has completed tracking session, call trackSessionStart to begin a new tracking session."));
            conditions.add(RuleEngine.createCondition(this.hasTimedMetadata, true, "TimedMetadata passed into trackEvent(MediaHeartbeat.Event.TimedMetadataUpdate) is invalid."));
            actions = new ArrayList<>();
            actions.add(this.onTimedMetadata);
            engine.addRule(19, "API:trackEvent(TimedMetadataUpdate)", conditions, actions);
        }
    }

    /**
     * Maps each public event to its rule number and hands a new store to processEvent. Events with
     * a payload get their payload key, and the custom metadata key where used, set with null
     * values.
     */
    public final void trackEvent(Event event) {
        new StringBuilder("#::trackEvent() - ").append(event);
        this.logger.trace(this.className);
        AttributeStore attributes = new AttributeStore();
        int eventType;
        switch (event) {
            case AdBreakStart:
                eventType = 6;
                attributes.setAttribute(this.adBreakObjectKey, null);
                attributes.setAttribute(this.customMetadataKey, null);
                break;
            case AdBreakComplete:
                eventType = 7;
                break;
            case AdStart:
                eventType = 8;
                attributes.setAttribute(this.adObjectKey, null);
                attributes.setAttribute(this.customMetadataKey, null);
                break;
            case AdComplete:
                eventType = 9;
                break;
            case AdSkip:
                eventType = 10;
                break;
            case SeekStart:
                eventType = 14;
                break;
            case SeekComplete:
                eventType = 15;
                break;
            case ChapterStart:
                eventType = 11;
                attributes.setAttribute(this.chapterObjectKey, null);
                attributes.setAttribute(this.customMetadataKey, null);
                break;
            case ChapterComplete:
                eventType = 12;
                break;
            case ChapterSkip:
                eventType = 13;
                break;
            case BufferStart:
                eventType = 16;
                break;
            case BufferComplete:
                eventType = 17;
                break;
            case BitrateChange:
                eventType = 18;
                break;
            case TimedMetadataUpdate:
                eventType = 19;
                attributes.setAttribute(this.timedMetadataObjectKey, null);
                break;
            default:
                TraceLogger.error(this.className);
                return;
        }

        this.processEvent(eventType, attributes);
    }

    /**
     * Clears the task queue under its own lock, then drops every flag, info object, metadata map
     * and tracker reference, and restores deferral with a 250 ms delay.
     */
    final void resetState() {
        PendingQueue queue = this.taskQueue;
        synchronized (queue.lock) {
            queue.stopTimer();
            queue.pending = new ArrayList<>();
        }

        this.sessionFlags = new HashMap<>();
        this.sessionData = null;
        this.adBreakData = null;
        this.adData = null;
        this.chapterData = null;
        this.mediaMetadata = null;
        this.adMetadata = null;
        this.adBreakMetadata = null;
        this.chapterMetadata = null;
        this.isDeferred = true;
        this.deferredPlayDelay = 250L;
        this.isDeferredPlayPending = false;
        this.deferredPlayTask = null;
        this.isPrerollAdBreak = false;
        this.playerTracker = null;
        this.dataTracker = null;
        this.versionTracker = null;
        this.trackerGroup = null;
    }

    /**
     * Returns true when a rule was found and all its conditions passed, even if a hook or action
     * later disabled the event. It returns false when a condition fails or no rule has this
     * number.
     */
    public final boolean processEvent(int eventType, AttributeStore event) {
        synchronized (this.lock) {
            RuleEngine engine = this.stateMachine;
            int ruleCount = engine.rules.size();
            RuleGroup rule = null;
            // Rules are searched in the order they were added; the first one whose priority equals
            // the event number is used.
            for (int ruleIndex = 0; ruleIndex < ruleCount; ruleIndex++) {
                if (engine.rules.get(ruleIndex).priority == eventType) {
                    rule = engine.rules.get(ruleIndex);
                    break;
                }
            }

            if (rule != null) {
                // The event number is stored in the store so that hooks and actions can branch on
                // it.
                event.version = eventType;
                boolean failed = false;
                for (int conditionIndex = 0; conditionIndex < rule.conditions.size(); conditionIndex++) {
                    RuleCondition condition = rule.conditions.get(conditionIndex);
                    // A condition fails when its matcher's result differs from its negated field.
                    // Checking stops at the first failure, which lets later matchers rely on
                    // earlier ones.
                    failed = condition.matcher.matches(event) != condition.negated;
                    if (failed) {
                        String engineName = engine.engineName;
                        new StringBuilder().append(rule.name).append(" -  ").append(condition.label);
                        TraceLogger.error(engineName);
                        break;
                    }
                }

                if (!failed) {
                    // Reset to true so that onDeferredEvent or any action can stop the rest by
                    // setting it to false.
                    event.enabled = true;
                    if (engine.currentMedia != null) {
                        engine.currentMedia.handle(event);
                    }

                    int actionIndex = 0;
                    // Each action runs only while the event is still enabled; once an action
                    // disables it, the remaining actions are skipped.
                    while (actionIndex < rule.actions.size()) {
                        MediaItem action = rule.actions.get(actionIndex);
                        if (event.enabled) {
                            action.handle(event);
                            actionIndex++;
                            continue;
                        }

                        new StringBuilder("Stopping actions for ").append(rule.name);
                        engine.logger.trace(engine.engineName);
                        break;
                    }

                    // The after-hook is skipped when the event was disabled, so a held play or an
                    // aborted session start never triggers preroll logic.
                    if (engine.previousMedia != null && event.enabled) {
                        engine.previousMedia.handle(event);
                    }

                    return true;
                }

                return false;
            }

            // No rule has this number; a warning is logged and nothing changes.
            engine.logger.warn(engine.engineName);
            return false;
        }
    }

    /**
     * Logs a tracker error only when debug is on, using the error's tag.
     */
    static void logDelegateError(MediaHeartbeat owner, ErrorInfo error) {
        if (owner.debugEnabled) {
            String tag = error.tag;
            new StringBuilder("ADBMediaHeartbeat Delegate Error: ").append(error.message);
            TraceLogger.error(tag);
        }
    }

    /**
     * Error listener handed to the PlayerTracker; onSessionStart sets owner before use.
     */
    private final class SessionListener extends ErrorListener {
        MediaHeartbeat owner;

        private SessionListener() {
        }

        @Override
        public final void onError(ErrorInfo error) {
            MediaHeartbeat.logDelegateError(this.owner, error);
        }
    }

    /**
     * Given to DataTracker.finish. When run, it stops the data tracker and then the tracker group,
     * and drops its references.
     */
    private final class ReleaseAction implements MediaItem {
        TrackerGroup group;
        DataTracker tracker;

        public ReleaseAction(TrackerGroup group, DataTracker tracker) {
            this.group = group;
            this.tracker = tracker;
        }

        @Override
        public final Object handle(Object event) {
            this.tracker.stop();
            this.tracker = null;
            this.group.stop();
            this.group = null;
            return null;
        }
    }

    private final class ListenerHolder extends BaseListener {
        MediaHeartbeat owner;

        private ListenerHolder() {
        }
    }

    /**
     * Serves this instance's current state to the DataTracker, which pulls it whenever it needs
     * fresh values.
     */
    private final class DataProvider extends InfoProvider {
        MediaHeartbeat owner;

        private DataProvider() {
        }

        @Override
        public final SessionInfo getSessionInfo() {
            // Refreshes the playhead from the delegate on each call, so the SessionInfo always
            // carries the latest position.
            if (MediaHeartbeat.this.sessionData != null && MediaHeartbeat.this.delegate != null) {
                MediaHeartbeat.this.sessionData.playhead = MediaHeartbeat.this.delegate.getPlayhead();
            }

            return MediaHeartbeat.this.sessionData;
        }

        @Override
        public final ChapterInfo getChapterInfo() {
            // Returns the ad break info, the ad info and the chapter info in turn; each is null
            // when not active.
            return MediaHeartbeat.this.adBreakData;
        }

        @Override
        public final MediaInfo getMediaInfo() {
            return MediaHeartbeat.this.adData;
        }

        @Override
        public final SegmentInfo getSegmentInfo() {
            return MediaHeartbeat.this.chapterData;
        }

        @Override
        public final QualityMetrics getQualityMetrics() {
            // Builds new metrics from the delegate's context data on each call and returns null
            // when there is none. Missing values become 0, and present ones must be Long or Double
            // as cast.
            QualityMetrics result = null;
            if (MediaHeartbeat.this.delegate != null && MediaHeartbeat.this.delegate.getContextData() != null) {
                ContextData quality = MediaHeartbeat.this.delegate.getContextData();
                QualityMetrics metrics = new QualityMetrics();
                metrics.bitrate = quality.get(ContextData.bitrateKey) != null ? (Long) quality.get(ContextData.bitrateKey) : 0L;
                metrics.fps = quality.get(ContextData.fpsKey) != null ? (Double) quality.get(ContextData.fpsKey) : 0.0D;
                metrics.droppedFrames = quality.get(ContextData.droppedFramesKey) != null ? (Long) quality.get(ContextData.droppedFramesKey) : 0L;
                metrics.startupTime = quality.get(ContextData.startupTimeKey) != null ? (Double) quality.get(ContextData.startupTimeKey) : 0.0D;
                result = metrics;
            }

            return result;
        }
    }

    /**
     * Error listener handed to the VersionTracker; it logs the same way as SessionListener.
     */
    private final class AdBreakListener extends ReportingErrorListener {
        MediaHeartbeat owner;

        private AdBreakListener() {
        }

        @Override
        public final void onError(ErrorInfo error) {
            MediaHeartbeat.logDelegateError(this.owner, error);
        }
    }

    /**
     * Supplied by the host player and polled by DataProvider for the playhead and quality data.
     */
    public interface MediaDelegate {
        ContextData getContextData();

        Double getPlayhead();
    }

    /**
     * Keys of sessionFlags. FPlayPause records that a play or pause has been reported in this
     * session.
     */
    private enum TrackingState {
        Session,
        Media,
        AdBreak,
        Ad,
        Chapter,
        PlayPause,
        Buffer,
        Seek,
        FPlayPause
    }

    /**
     * Public events accepted by trackEvent; session, play, pause, complete and error use their own
     * rule numbers and never pass through this enum.
     */
    public enum Event {
        AdBreakStart,
        AdBreakComplete,
        AdStart,
        AdComplete,
        AdSkip,
        ChapterStart,
        ChapterComplete,
        ChapterSkip,
        SeekStart,
        SeekComplete,
        BufferStart,
        BufferComplete,
        BitrateChange,
        TimedMetadataUpdate
    }
}
