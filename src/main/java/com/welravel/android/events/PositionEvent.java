/*
 * Bus event carrying a photo number, posted one-based by SlideShowController and shown as a
 * caption by PhotoCounterPresenter. Events are compared by that number.
 */
package com.welravel.android.events;

public final class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                PositionEvent that = (PositionEvent) o;

                if (position != that.position) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // The number itself is the hash, which is consistent with equals.
        return position;
    }
}
