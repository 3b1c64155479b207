/*
 * Profile store that can also wipe everything it holds.
 */
package com.welravel.uma.app.profile;

import com.welravel.uma.app.common.l.Store;

public interface ProfileStore extends Store<Profile> {

    void clear();
}
