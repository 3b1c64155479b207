/*
 * Opens a dismissable scrolling dialog with the full synopsis when its TextView is tapped, but
 * only if the last line is cut off with an ellipsis. Text, view, title and fragment manager come
 * from the owning SynopsisTextHelper.
 */
package com.welravel.uma.utils;

import android.text.Layout;
import android.view.View;

import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.welravel.uma.utils.dialog.ScrollingTextDialogFragment;

final class SynopsisClickListener implements View.OnClickListener {
    private final SynopsisTextHelper owner;

    @Override
    public final void onClick(View view) {
        SynopsisTextHelper helper = owner;
        String text = helper.text;
        Layout layout = helper.textView.getLayout();
        // Only show the full synopsis when the last line is ellipsized
        if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
            // The default branding is stored on the helper, so it is built once per helper.
            if (helper.branding == null) {
                helper.branding = ApplicationBranding.createDefault();
            }
            BaseDialogFragment.newInstance(new ScrollingTextDialogFragment(),
                    BaseDialogFragment.DialogType.NO_BUTTONS_DISMISSABLE, "full_synopsis_dialog")
                    .setTitle(helper.dialogTitle)
                    .setBackgroundId(Integer.valueOf(helper.branding.dialogOverlay))
                    .setText(text)
                    .build().show(helper.fragmentManager, "full_synopsis_dialog");
        }
    }

    SynopsisClickListener(SynopsisTextHelper owner) {
        this.owner = owner;
    }
}
