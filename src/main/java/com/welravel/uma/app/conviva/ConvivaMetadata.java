package com.welravel.uma.app.conviva;

import com.welravel.uma.app.video.UmaPlaybackParams;

/**
 * A POJO with the info necessary to create a playback Conviva session.
 */
public final class ConvivaMetadata {

    final UmaPlaybackParams params;
    final String channel;
    final String userId;
    private final String customSessionId;
    public final String serialNumber;
    final String connectionType;
    final String assetIdentifier;
    /**
     * Always false, so getSessionId returns "" whenever no custom session id is given.
     */
    private final boolean useDebugTag = false;

    /**
     * @param params             the params of the specific playback session
     * @param channel            the channel
     * @param userId             the user id
     * @param customSessionId    a custom session we may provide that will identify the Conviva session
     * @param serialNumber       the serial number
     * @param connectionType     type of initial connection
     * @param asssetIdentifier   asset identifier
     */
    public ConvivaMetadata(final UmaPlaybackParams params,
                           final String channel,
                           final String userId,
                           final String customSessionId,
                           final String serialNumber,
                           final String connectionType,
                           final String asssetIdentifier) {
        this.params = params;
        this.channel = channel;
        this.userId = userId;
        this.customSessionId = customSessionId;
        this.serialNumber = serialNumber;
        this.connectionType = connectionType;
        this.assetIdentifier = asssetIdentifier;
    }

    /**
     * These accessors never return null: null or empty values from params come back as "".
     */
    public final String programmeName() {
        return ConvivaText.orEmpty(this.params.getProgrammeName());
    }

    public final String seriesInformation() {
        return ConvivaText.orEmpty(this.params.getSeriesInformation());
    }

    public final String episodeTitle() {
        return ConvivaText.orEmpty(this.params.getEpisodeTitle());
    }

    /**
     * A non-null custom id is returned as-is, even when empty.
     */
    public final String getSessionId() {
        final String id = useDebugTag ? "DEBUG_CONVIVA" : "";
        return customSessionId != null ? customSessionId : id;
    }
}
