/*
 * Immutable holder for an Android Context, read by ErrorInfoMapper for string resources.
 */
package com.welravel.uma.app.bootstrap.dialog;

import android.content.Context;

public final class BootstrapContext {
    public final Context context;

    public BootstrapContext(Context context) {
        this.context = context;
    }
}
