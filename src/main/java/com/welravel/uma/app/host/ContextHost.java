/*
 * Lets a component expose its Android Context and receive refresh calls.
 */
package com.welravel.uma.app.host;

import android.content.Context;

public interface ContextHost {
    Context getContext();
    void onRefresh();
}
