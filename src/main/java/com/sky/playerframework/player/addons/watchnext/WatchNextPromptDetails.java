/*
 * Holds the six values of one watch next prompt as immutable public fields. The constructor
 * rejects null for the four String fields through Kotlin's Intrinsics checks. equals, hashCode and
 * toString all read the same six fields, so two instances built from equal arguments compare
 * equal, hash alike and print alike.
 */
package com.sky.playerframework.player.addons.watchnext;

/**
 * Data class which contains the details used to display a watch next prompt on screen.
 */
public final class WatchNextPromptDetails {

    public final String assetUuid;

    public final String providerName;

    public final String programmeName;

    /**
     * No range check is made, so zero or negative series and episode numbers are stored as given.
     */
    public final int seriesNumber;

    public final int episodeNumber;

    public final String parentalRating;

    public WatchNextPromptDetails(final String assetUuid, final String providerName,
                                  final String programmeName, final int seriesNumber,
                                  final int episodeNumber, final String parentalRating) {
        // Each of these four references is checked by Intrinsics.checkParameterIsNotNull with its
        // own field name; the two int fields are not checked.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(assetUuid, "assetUuid");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(providerName, "providerName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(programmeName, "programmeName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parentalRating, "parentalRating");

        // The null checks all run before the first assignment, so a null argument makes the
        // constructor throw before any field is set.
        this.assetUuid = assetUuid;
        this.providerName = providerName;
        this.programmeName = programmeName;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
        this.parentalRating = parentalRating;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false; the class is final, so no
        // subclass instance can reach the cast.
        if (!(o instanceof WatchNextPromptDetails)) return false;

        final WatchNextPromptDetails
                watchNextPromptDetails = (WatchNextPromptDetails)o;
        // The four String fields are compared through Intrinsics.areEqual and the two ints by
        // value, so two prompts are equal only when all six fields match.
        return kotlin.jvm.internal.Intrinsics.areEqual((Object)assetUuid, (Object)watchNextPromptDetails.assetUuid)
                && kotlin.jvm.internal.Intrinsics.areEqual((Object)providerName, (Object)watchNextPromptDetails.providerName)
                && kotlin.jvm.internal.Intrinsics.areEqual((Object)programmeName, (Object)watchNextPromptDetails.programmeName)
                && seriesNumber == watchNextPromptDetails.seriesNumber
                && episodeNumber == watchNextPromptDetails.episodeNumber
                && kotlin.jvm.internal.Intrinsics.areEqual((Object)parentalRating, (Object)watchNextPromptDetails.parentalRating);
    }

    @Override
    public int hashCode() {
        // For objects built by the constructor the null branches are never taken, because the
        // constructor rejects null Strings.
        int result = assetUuid != null ? assetUuid.hashCode() : 0;
        result = 31 * result + (providerName != null ? providerName.hashCode() : 0);
        result = 31 * result + (programmeName != null ? programmeName.hashCode() : 0);
        // Each step multiplies the running result by 31 and adds the next field. For example, a
        // running result r and seriesNumber 2 give 31*r + 2, and int overflow wraps silently.
        result = 31 * result + seriesNumber;
        result = 31 * result + episodeNumber;
        result = 31 * result + (parentalRating != null ? parentalRating.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints name=value pairs in field order with Strings unquoted, e.g. "seriesNumber=2,
        // episodeNumber=5" for series 2 and episode 5.
        return "WatchNextPromptDetails(assetUuid=" + assetUuid
                + ", providerName=" + providerName + ", programmeName="
                + programmeName + ", seriesNumber=" + seriesNumber + ", "
                + "episodeNumber=" + episodeNumber + ", parentalRating="
                + parentalRating + ")";
    }
}
