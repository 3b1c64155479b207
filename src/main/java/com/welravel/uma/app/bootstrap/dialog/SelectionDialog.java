/*
 * Bootstrap dialog that reports a positive-button click to its target fragment, passing its
 * message key.
 */
package com.welravel.uma.app.bootstrap.dialog;

import android.os.Bundle;
import android.view.View;

public class SelectionDialog extends BaseBootstrapDialog {

    public static final String TAG = SelectionDialog.class.getName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target fragment must implement SelectionListener, or this cast throws
        // ClassCastException during onCreate; a null target passes the cast but fails on click.
        final SelectionListener selectionListener = (SelectionListener) getTargetFragment();
        messageKey = TAG;
        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionListener.onSelected(messageKey);
            }
        };
    }

    public interface SelectionListener {
        void onSelected(String messageKey);
    }
}
