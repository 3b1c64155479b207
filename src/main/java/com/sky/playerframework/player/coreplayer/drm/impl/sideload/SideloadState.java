package com.sky.playerframework.player.coreplayer.drm.impl.sideload;

import android.text.TextUtils;

/**
 * Enum class for sideload states
 * GsonSerializable classes can be serialized/deserialized by GSON
 */
public enum SideloadState implements GsonSerializable
{
    /** Initial state, not yet downloaded */
    NOT_INITIATED,

    /** Download started */
    DOWNLOADING,

    /** Download completed */
    COMPLETED,

    /** Failed to download*/
    FAILED,

    /** Download was paused */
    PAUSED,

    /** A sideload request was made, but no download yet started */
    QUEUED,

    /** A booking request was made, but booking not yet confirmed */
    BOOKING,

    /** Booking request failed */
    BOOKING_FAILED;

    /**
     * Safely convert any string to {@link SideloadState} and return it
     *
     * @param name to convert to enum
     * @return {@link SideloadState} if name was valid, otherwise NOT_INITIATED
     */
    public static SideloadState valueFromAnyString(final String name)
    {
        // NOT_INITIATED is the fallback for null, empty or unknown names.
        SideloadState sideloadState = NOT_INITIATED;

        if (!TextUtils.isEmpty(name))
        {
            try
            {
                // valueOf is case-sensitive and matches only the exact constant name, so "queued"
                // falls back to NOT_INITIATED.
                sideloadState = SideloadState.valueOf(name);
            }
            catch (Exception e)
            {
                // The message is built but never logged, so a failed match is silent apart from
                // the fallback value.
                new StringBuilder("Unable to match ").append(name).append(" to SideloadState. Exception: ")
                        .append(e.getMessage());
            }
        }

        return sideloadState;
    }

    /**
     * A query method to define intermediate internal state for sideloading
     *
     * @return true if a state is intermediate
     */
    public final boolean isTransientState()
    {
        // BOOKING, QUEUED and DOWNLOADING are the only transient states; PAUSED is not one of
        // them.
        return this == BOOKING || this == QUEUED || this == SideloadState.DOWNLOADING;
    }

    /**
     * A query method to determine if instance state us more progressed than the specified state
     *
     * @param state to compare
     * @return true if instance state is more progressed than the specified state
     */
    public final boolean isMoreProgressedState(final SideloadState state)
    {
        /*
         * both are intermediate states
         * so instance state is more progressed in following cases if not equal
         * BOOKING is more progressed than QUEUED and DOWNLOADING
         * QUEUED is more progressed than DOWNLOADING
         */
        if (this.isTransientState() && state.isTransientState())
        {
            // Among transient states the ranking is BOOKING over QUEUED over DOWNLOADING; equal
            // states never count as more progressed.
            switch (this)
            {
                case BOOKING:
                {
                    if (state == QUEUED || state == DOWNLOADING)
                    {
                        return true;
                    }
                    break;
                }

                case QUEUED:
                {
                    if (state == DOWNLOADING)
                    {
                        return true;
                    }
                }
            }
            // Also reached when this is DOWNLOADING, which outranks no other transient state.
            return false;
        }

        // When both states are non-transient, or only this one is, the answer is false, so
        // COMPLETED is not more progressed than FAILED.
        if (this.isTransientState() || !state.isTransientState())
        {
            return false;
        }

        // state to compare is intermediate, but instance state is not
        return true;
    }

    /**
     * Check if passed state is {@link SideloadState#NOT_INITIATED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#NOT_INITIATED}
     */
    public static boolean isNotInitiated(final SideloadState state)
    {
        // Passing null returns false rather than throwing.
        return NOT_INITIATED.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#DOWNLOADING}
     *
     * @param state to check
     * @return true, if {@link SideloadState#DOWNLOADING}
     */
    public static boolean isDownloading(final SideloadState state)
    {
        return DOWNLOADING.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#COMPLETED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#COMPLETED}
     */
    public static boolean isCompleted(final SideloadState state)
    {
        return COMPLETED.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#FAILED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#FAILED}
     */
    public static boolean isFailed(final SideloadState state)
    {
        return FAILED.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#PAUSED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#PAUSED}
     */
    public static boolean isPaused(final SideloadState state)
    {
        return PAUSED.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#QUEUED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#QUEUED}
     */
    public static boolean isQueued(final SideloadState state)
    {
        return QUEUED.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#BOOKING}
     *
     * @param state to check
     * @return true, if {@link SideloadState#BOOKING}
     */
    public static boolean isBooking(final SideloadState state)
    {
        return BOOKING.equals(state);
    }

    /**
     * Check if passed state is {@link SideloadState#BOOKING_FAILED}
     *
     * @param state to check
     * @return true, if {@link SideloadState#BOOKING_FAILED}
     */
    public static boolean isBookingFailed(final SideloadState state)
    {
        return BOOKING_FAILED.equals(state);
    }

    /**
     * Determine the order of different sideload states
     *
     * @param state to check for order
     * @return order of the state
     */
    public static int order(final SideloadState state)
    {
        // Lower values sort first: DOWNLOADING 0, BOOKING/QUEUED/PAUSED 1, terminal states 2,
        // NOT_INITIATED 3.
        int order = 0; //initialized to any value below

        // A null state throws NullPointerException here, because switch on an enum dereferences
        // it.
        switch (state)
        {
            case BOOKING: //fall through
            case QUEUED: // fall through
            case PAUSED:
            { //NOPMD

                order = 1;
                break;
            }
            case DOWNLOADING:
            {
                order = 0;
                break;
            }
            case COMPLETED: // fall through
            case FAILED: // fall through
            case BOOKING_FAILED:
            { //NOPMD

                order = 2;
                break;
            }
            // Only NOT_INITIATED reaches this branch at present, so any new constant gets 3 until
            // it is listed.
            default:
            {
                order = 3;
                break;
            }
        }

        return order;
    }

}
