/*
 * Bus event with an integer that MultiSelectPresenter reads as the number of selected photos;
 * equality and hash depend on that value alone.
 */
package com.welravel.android.events;

public final class PhotoSelectedEvent
{
    public int index;

    public PhotoSelectedEvent(int index)
    {
        super();
        this.index = index;
    }

    @Override
    public boolean equals(Object o)
    {
        boolean ret = true;

        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                PhotoSelectedEvent that = (PhotoSelectedEvent) o;

                if (index != that.index) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode()
    {
        // The index itself is the hash, which is consistent with equals.
        return index;
    }
}
