/*
 * Looks up a service item from a service identifier.
 */
package com.welravel.uma.ethan.api.services;

public interface ServiceLookup
{
	ServiceItem getServiceItem(String serviceId);
}
