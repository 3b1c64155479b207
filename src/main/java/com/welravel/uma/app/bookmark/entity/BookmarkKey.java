/*
 * Identifies a bookmark by uuid, content id, last played time and last position. GSON reads and
 * writes it under short JSON keys, and equality compares all four fields by value.
 */
package com.welravel.uma.app.bookmark.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public final class BookmarkKey {

    /**
     * Exposed for GSON
     */
    @SerializedName("uuid")
    private final String uuid;

    @SerializedName("contentId")
    private final String contentId;

    @SerializedName("lpt")
    private final long lastPlayedTime;

    @SerializedName("lp")
    private final int lastPosition;

    public BookmarkKey(final String uuid, final String contentId, final long lastPlayedTime,
                       final int lastPosition) {
        this.lastPosition = lastPosition;
        this.lastPlayedTime = lastPlayedTime;
        this.contentId = contentId;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same-instance check skips the field comparison.
        boolean result = this == o;
        if (!result && o != null && getClass() == o.getClass()) {
            final BookmarkKey that = (BookmarkKey) o;
            result = lastPlayedTime == that.lastPlayedTime
                    && lastPosition == that.lastPosition
                    && valuesEqual(uuid, that.uuid)
                    && valuesEqual(contentId, that.contentId);
        }
        return result;
    }

    /**
     * A null-safe comparison: two nulls match, and a null never matches a non-null value.
     */
    private static boolean valuesEqual(final Object val1, final Object val2) {
        return (val1 == null && val2 == null) || (val1 != null && val1.equals(val2));
    }

    @Override
    public final int hashCode() {
        // The long and the int are boxed so Arrays.hashCode can combine all four fields, which
        // keeps the hash consistent with equals.
        return Arrays.hashCode(new Object[]{uuid, contentId, lastPlayedTime, lastPosition});
    }
}
