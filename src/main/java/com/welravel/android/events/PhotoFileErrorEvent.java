/*
 * Bus event with an error code; SlideShowController stops a running show when it receives one.
 */
package com.welravel.android.events;

public final class PhotoFileErrorEvent
{
    public int errorCode;

    public PhotoFileErrorEvent(int errorCode)
    {
        this.errorCode = errorCode;
    }
}
