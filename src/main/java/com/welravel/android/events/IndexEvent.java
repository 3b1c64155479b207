/*
 * Bus event carrying a single mutable integer index.
 */
package com.welravel.android.events;

public final class IndexEvent {
    public int index;

    public IndexEvent(int index) {
        this.index = index;
    }
}
