/*
 * An immutable description of one audio or subtitle stream, holding its index, id, label and
 * default flag, with equality over all four.
 */
package com.sky.playerframework.player.coreplayer.api.player;

/**
 * Used for Audio and Subtitle stream information
 */

public final class StreamInfo {

    public final int index;
    public final String id;
    public final String label;
    public final boolean isDefault;

    public StreamInfo(final int index, final String id, final String label, final boolean isDefault) {
        this.index = index;
        this.id = id;
        this.label = label;
        this.isDefault = isDefault;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final StreamInfo that = (StreamInfo) o;

        // id and label are dereferenced here and in hashCode, so both must be non-null to avoid a
        // NullPointerException.
        return index == that.index && id.equals(that.id) && label.equals(that.label) && isDefault == that.isDefault;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31, in the same order that equals checks them.
        int result = index;
        result = 31 * result + id.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + (isDefault ? 1 : 0);
        return result;
    }
}
