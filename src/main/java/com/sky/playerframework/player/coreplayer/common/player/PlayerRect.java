package com.sky.playerframework.player.coreplayer.common.player;

import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;

/**
 * Immutable.
 *
 * Note that parameters will be stored as-supplied i.e. there is no sanity checking.
 */
public final class PlayerRect implements VideoTrackInfo {
    private final int top, left, right, bottom;

    /**
     * Entry point used by callers outside this class; the extra argument is ignored.
     */
    public PlayerRect(final Builder builder, final byte unused) {
        // Delegates to the private constructor, so the byte value never affects the result.
        this(builder);
    }

    /**
     * Copies the builder's fields once, so later builder changes do not alter this instance.
     */
    private PlayerRect(final Builder builder) {
        this.top = builder.top;
        this.left = builder.left;
        this.right = builder.right;
        this.bottom = builder.bottom;
    }

    /**
     * Mutable Builder for supplying optional parameters.
     */
    public static final class Builder {
        /**
         * Public and mutable with no range checks; any int, including negatives, is stored
         * unchanged.
         */
        public int top, left, right, bottom;

        /**
         * Entry point used by callers outside this class; the extra argument is ignored.
         */
        public Builder(final byte unused) {
            // The byte is discarded; this is the only public way to obtain a Builder.
            this();
        }

        /**
         * (Redundant) default Builder constructor.
         * Declared explicitly so it can be marked private.
         */
        private Builder() { }
    }

    @Override
    public final int getWidth() {
        // Returns the stored top value as-is, with no conversion.
        return top;
    }

    @Override
    public final int getHeight() {
        return left;
    }

    @Override
    public final int getBitrate() {
        return right;
    }

    @Override
    public final int getFrameRate() {
        // Plain int subtraction, which can be negative or overflow; e.g. right 30, left 10 gives
        // 20.
        return right - left;
    }

    @Override
    public final int getChannelCount() {
        return bottom;
    }
}
