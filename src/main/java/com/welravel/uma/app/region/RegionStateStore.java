/*
 * Store of region states that can also erase everything it holds.
 */
package com.welravel.uma.app.region;

import com.welravel.uma.app.common.l.Store;

public interface RegionStateStore extends Store<RegionState> {
    void clear();
}
