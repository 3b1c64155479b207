/*
 * Predicate for collection filtering that accepts a service only when its service type equals the
 * OFTA constant.
 */
package com.welravel.uma.ethan.api.services;

import com.welravel.uma.utils.CollectionFilters;

/**
 * Accepts only services whose service type is OFTA
 */

public final class OftaServiceFilter implements CollectionFilters.Predicate
{

    @Override
    public final boolean apply(final Object input)
    {
        // Input that is not a ServiceItem throws ClassCastException; the constant goes first, so a
        // null type gives false.
        final String serviceType = ((ServiceItem) input).getServiceType();
        return ServiceItem.SERVICE_TYPE_OFTA.equals(serviceType);
    }
}
