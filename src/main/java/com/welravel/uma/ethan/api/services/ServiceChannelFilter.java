/*
 * Predicate for collection filtering that decides whether a service passes a configured channel
 * filter. A null configuration accepts every input. Otherwise a service passes only if it is
 * non-null, its channel number lies in the inclusive allowed range, its service type is not in the
 * disallowed type list, and its channel number is not in the disallowed number array.
 */
package com.welravel.uma.ethan.api.services;

import com.welravel.uma.app.configuration.model.ChannelsFilterConfiguration;
import com.welravel.uma.utils.CollectionFilters;

import java.util.Collections;
import java.util.List;

/**
 * Filter for services by channel number range, disallowed service types and disallowed channel numbers.
 */

public final class ServiceChannelFilter implements CollectionFilters.Predicate
{
    /**
     * May be null, which turns the filter off.
     */
    private final ChannelsFilterConfiguration mChannelsFilterConfiguration;

    public ServiceChannelFilter(final ChannelsFilterConfiguration channelsFilterConfiguration)
    {
        mChannelsFilterConfiguration = channelsFilterConfiguration;
    }

    @Override
    public boolean apply(final Object input)
    {
        boolean allow = true;
        // Without a configuration nothing is checked and allow stays true.
        if (mChannelsFilterConfiguration != null)
        {
            final ServiceItem item = (ServiceItem) input;

            // Both bounds are inclusive: with a range of 100 to 199, channels 100 and 199 pass and
            // 200 fails; a null item fails too.
            if ((item != null)
                    && item.getChannelNumber() >= mChannelsFilterConfiguration.lowestAllowedNumber
                    && item.getChannelNumber() <= mChannelsFilterConfiguration.highestAllowedNumber)
            {
                String serviceType = item.getServiceType();

                allow = true;

                // A null service type skips the type check, so the item can still pass.
                if ((serviceType != null) && (mChannelsFilterConfiguration != null))
                {
                    final List<String> disallowedServiceTypes =
                            mChannelsFilterConfiguration.disallowedServiceTypes;
                    final List<String> streamingServiceType;

                    // A missing list is treated as empty, so no type is rejected.
                    if (disallowedServiceTypes == null)
                    {
                        streamingServiceType = Collections.emptyList();
                    }
                    else
                    {
                        streamingServiceType = disallowedServiceTypes;
                    }

                    if (streamingServiceType.contains(serviceType))
                    {
                        allow = false;
                    }
                }

                // The number check only runs if the type check passed.
                if (allow && (mChannelsFilterConfiguration != null))
                {
                    int[] disallowedNumbers = mChannelsFilterConfiguration.disallowedNumbers;
                    // A missing array is treated as empty, so no number is rejected.
                    if (disallowedNumbers == null)
                    {
                        disallowedNumbers = new int[0];
                    }

                    // With a disallowed array of {150}, channel 150 is rejected and channel 120
                    // passes; the loop stops at the first match.
                    for (final int number : disallowedNumbers)
                    {
                        if (item.getChannelNumber() == number)
                        {
                            allow = false;
                            break;
                        }
                    }
                }
            }
            else
            {
                // Null items and numbers outside the range end up here.
                allow = false;
            }
        }

        return allow;
    }
}
