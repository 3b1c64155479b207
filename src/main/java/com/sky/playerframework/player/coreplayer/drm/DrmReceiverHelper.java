/*
 * Holds the context it was built with and supplies a static factory for an IntentFilter that
 * matches one fixed action with no category.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.Context;
import android.content.IntentFilter;

public class DrmReceiverHelper {

    static final String TAG = DrmReceiverHelper.class.getSimpleName();
    @SuppressWarnings("unused")
    Context context;

    public DrmReceiverHelper(@SuppressWarnings("unused") Context context) {
        this.context = context;
    }

    static IntentFilter createDummyFilter() {
        return new IntentFilter("com.welravel.sky.playerframework.action.DUMMY_ACTION_NOTIFCATION");
    }
}
