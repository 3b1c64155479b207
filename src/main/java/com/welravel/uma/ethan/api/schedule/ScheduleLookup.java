/*
 * Looks up a schedule item from a service CRID.
 */
package com.welravel.uma.ethan.api.schedule;

public interface ScheduleLookup
{
	ScheduleItem getScheduleItem(String serviceCrid);
}
