package com.welravel.android.events;

/**
 * An event posted when multi select mode is requested.
 */
public final class RequestMultiSelectEvent
{
}
