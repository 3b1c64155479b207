/*
 * Bus event carrying a single mutable on/off flag.
 */
package com.welravel.android.events;

public final class ToggleEvent
{
    public boolean enabled;

    public ToggleEvent(boolean enabled)
    {
        this.enabled = enabled;
    }
}
