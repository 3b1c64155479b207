package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.ethan.api.client.NullOnEmptyConverterFactory;
import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client and creates either card-based or legacy record requests.
 */
public final class TvServicesManager {

    /**
     * Defines recording action
     */
    public enum RecordAction {
        RECORD,
        SERIESLINK,
        DOWNLOAD
    }

    /**
     * Defines possible remote recording errors
     */
    public enum RecordError {
        UNAUTHORIZED,
        PPV_NOT_RECORDABLE,
        UNKNOWN_ERROR
    }

    /**
     * Specifies either a downloading or a recording target
     */
    public static final class RecordTarget {
        /**
         * Exactly one of these two fields is non-null, depending on which constructor built the
         * target.
         */
        final ProgrammeTarget programme;
        final ChannelEventTarget channelEvent;

        public RecordTarget(final ChannelEventTarget channelEvent) {
            this.channelEvent = channelEvent;
            this.programme = null;
        }

        public RecordTarget(final ProgrammeTarget programme) {
            this.programme = programme;
            this.channelEvent = null;
        }
    }

    /**
     * Specifies both channel and event parameters, that form recording target
     */
    public static final class ChannelEventTarget {

        @SerializedName("channelId")
        protected final long channelId;

        @SerializedName("eventId")
        protected final long eventId;

        public ChannelEventTarget(final long channelId, final long eventId) {
            this.channelId = channelId;
            this.eventId = eventId;
        }

        @Override
        public String toString() {
            // Example output: "ch:26, ev:255".
            return "ch:" + this.channelId + ", ev:" + eventId;
        }
    }

    /**
     * Specifies a downloading target
     */
    public static final class ProgrammeTarget {

        @SerializedName("programmeId")
        protected final String programmeId;

        public ProgrammeTarget(final String programmeId) {
            this.programmeId = programmeId;
        }

        @Override
        public String toString() {
            return "progId:" + this.programmeId;
        }
    }

    /**
     * Defines a convenience interface for callback
     */
    public interface RecordCallback {
        void onSuccess();

        void onError(RecordError error);
    }

    /**
     * Matches "E", then a hex channel id, a dash, and a hex event id. Only lowercase hex digits
     * are accepted.
     */
    private static final Pattern EVENT_ID_PATTERN = Pattern.compile("^E([0-9a-f]+)-([0-9a-f]+)$");

    private final TvServicesClient client;

    // Used as alternative branding flag for the viewing card selector dialog
    private final boolean viewingCardBasedEnabled;

    // Holds the global flag for VC based record and download and the list of supported propositions
    public final FeaturesConfiguration configuration;

    /**
     * The configuration must be non-null, because it is read here and again for every card-based
     * request.
     */
    public TvServicesManager(final String baseUrl, final OkHttpClient okHttpClient,
                             FeaturesConfiguration configuration, boolean viewingCardBasedEnabled) {
        // Sets base url such that both old and new api call can work 
        Retrofit service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .validateEagerly(true)
                .build();

        // Because validateEagerly is set, a malformed TvServicesClient annotation fails here
        // rather than at the first call.
        this.client = service.create(TvServicesClient.class);

        // has both global flag for vc based record and download + a list of supported propositions
        this.configuration = configuration;
        new StringBuilder("ViewingCardBasedRRandDownloadEnabled :")
                .append(this.configuration.vcBasedRemoteRecordAndDownloadEnabled).append(" , proposition: ")
                .append(this.configuration.getRemoteRecordDownloadPropositions());

        this.viewingCardBasedEnabled = viewingCardBasedEnabled;
    }

    /**
     * Creates a new Record Request operation.
     *
     * @return instance of RecordRequest which defines the lifecycle
     */
    public RecordRequest createRecordRequest(final ActionHost actionHost, final RecordTarget target, final RecordAction action,
                                                    ApplicationBranding branding, final RecordCallback callback) {
        // A new dialog is created for each request, so its selection state is never shared between
        // requests.
        ViewingCardSelectorDialog vcs = new ViewingCardSelectorDialog();
        vcs.dialogHost = actionHost;
        vcs.branding = branding;
        vcs.useAltBranding = viewingCardBasedEnabled;
        // The current proposition list is read each time a request is created.
        ViewingCardFilter filter = new ViewingCardFilter(configuration.getRemoteRecordDownloadPropositions());
        return new RecordRequestController(target, vcs, filter, action, callback,
                client);
    }

    /**
     * @deprecated Creates controller for the old (now deprecated) TVS remote recording and downloading API
     */
    @Deprecated
    public RecordRequest createLegacyRecordRequest(final RecordTarget target, final RecordAction action, final RecordCallback callback) {
        return new LegacyRecordRequest(target, action, callback, client);
    }

    /**
     * Extracts both channel id and event id from the passed eventId
     *
     * @param eventId event ID following the pattern: {@code E[event's channel ID]-[event's ID]}
     * @return a newly built instance of {@code ChannelEventTarget} iff the specified eventId was valid;
     * otherwise {@code null} is returned
     */
    public static ChannelEventTarget parseEventId(final String eventId) {
        // A null or empty id returns null without any attempt at matching.
        if (!Strings.isNullOrEmpty(eventId)) {
            final Matcher matcher = EVENT_ID_PATTERN.matcher(eventId);
            if (matcher.matches()) {
                // Both parts are parsed as base 16. For example, "E1a-ff" gives channelId 26 and
                // eventId 255.
                return new ChannelEventTarget(Long.parseLong(matcher.group(1), 16), Long.parseLong(matcher.group(2), 16));
            }
        }
        return null;
    }
}
