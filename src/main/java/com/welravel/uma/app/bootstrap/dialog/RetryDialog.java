/*
 * Bootstrap dialog whose positive button restarts the app; it sets its message key to its own
 * class name.
 */
package com.welravel.uma.app.bootstrap.dialog;

import android.os.Bundle;
import android.view.View;

public class RetryDialog extends BaseBootstrapDialog {

    public static final String TAG = RetryDialog.class.getName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key equals TAG, the fully qualified class name, which getMessageKey then returns.
        messageKey = TAG;
        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the positive button restarts the app through the inherited
                // appUtils.
                appUtils.restartApp(getContext());
            }
        };
    }

}
