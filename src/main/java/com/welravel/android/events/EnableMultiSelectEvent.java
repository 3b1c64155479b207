/*
 * Bus event that switches multi-select mode on or off. MultiSelectPresenter both posts it and
 * reacts to it, and equality depends only on the flag.
 */
package com.welravel.android.events;

public final class EnableMultiSelectEvent
{
    public final boolean enabled;

    public EnableMultiSelectEvent(final boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(final Object o)
    {
        boolean ret = true;
        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                final EnableMultiSelectEvent that = (EnableMultiSelectEvent) o;
                if (enabled != that.enabled) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode()
    {
        // true hashes to 1 and false to 0, so equal events always hash alike.
        return (enabled ? 1 : 0);
    }
}
