/*
 * Holds the OTT playback state of one VOD bookmark: programme id, last played position, fully
 * watched flag, expiration date and item uuid. The position arrives in seconds as the constructor
 * parameter is typed, and the first three fields stay public and mutable.
 */
package com.welravel.uma.app.vod;

/**
 * Domain object holding Ott related information about a vod bookmark.
 */
public final class OttItem {
    public String programmeId;
    public long lastPlayedPosition;
    public boolean fullyWatched;
    private long expirationDate;
    private String uuid;

    public OttItem(String owBodProgrammeId, long lastPlayedPositionSeconds,
            boolean fullyWatched, long expirationDate, String itemUuid) {
        programmeId = owBodProgrammeId;
        lastPlayedPosition = lastPlayedPositionSeconds;
        this.fullyWatched = fullyWatched;
        this.expirationDate = expirationDate;
        uuid = itemUuid;
    }

    /**
     * Prints every field except the uuid, under m-prefixed labels.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("OttItem{");
        builder.append("mProgrammeId='").append(programmeId).append('\'')
                .append(", mLastPlayedPosition=").append(lastPlayedPosition)
                .append(", mIsFullyWatched=").append(fullyWatched)
                .append(", mExpirationDate=").append(expirationDate)
                .append('}');
        return builder.toString();
    }
}
