/*
 * Orders WaysToWatchProgramme objects by season number and then by episode number, both ascending.
 * It uses the raw Comparator type, so any other object type fails with ClassCastException.
 */
package com.welravel.uma.app.search.waystowatch.provider.entity.qms;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.io.Serializable;
import java.util.Comparator;

final class SeasonEpisodeComparator implements Serializable, Comparator
{
    @Override
    public final int compare(final Object o1, final Object o2)
    {
        int result;

        result = compareInts(((WaysToWatchProgramme)o1).getSeasonNumber(), ((WaysToWatchProgramme)o2).getSeasonNumber());
        if (result == 0)
        {
            result = compareInts(((WaysToWatchProgramme)o1).getEpisodeNumber(), ((WaysToWatchProgramme)o2).getEpisodeNumber());
        }

        return result;
    }

    private static int compareInts(final int i1, final int i2)
    {
        // Returns -1, 0 or 1 by comparing the values instead of subtracting them, so extreme
        // values such as Integer.MIN_VALUE cannot overflow the result.
        return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }
}
