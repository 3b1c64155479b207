/*
 * Dialog base that attaches a subclass-supplied click listener to the positive button at inflation
 * and exposes a subclass-set message key.
 */
package com.welravel.uma.app.bootstrap.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public class BaseBootstrapDialog extends BaseDialogFragment {
    protected View.OnClickListener positiveClickListener;
    protected String messageKey;

    @Override
    protected final View inflateDialogView(LayoutInflater inflater,
                                           ViewGroup container,
                                           int layoutResId) {
        View dialogView = super.inflateDialogView(inflater, container, layoutResId);
        // The listener is read when the view is inflated, so subclasses must assign
        // positiveClickListener before that; the subclasses here do so in onCreate.
        dialogView.findViewById(R.id.positive_button_id).setOnClickListener(positiveClickListener);
        return dialogView;
    }

    public final String getMessageKey() {
        return messageKey;
    }

}
