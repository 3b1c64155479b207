/*
 * Button whose action only shows a one-button dialog repeating its own title string, with an OK
 * button, on the host's fragment manager under play_uhd_dialog_tag. It reports no start or
 * completion to the host.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public final class UhdPlayButton
        extends ActionButton {
    public UhdPlayButton(final ActionHolder host) {
        super(host, R.string.pvr_uhd_play_dialog);
    }

    @Override
    public final void execute(final ActionHost host) {
        BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.ONE_BUTTON_POSITIVE, "play_uhd_dialog_tag")
                .setText(host.getContext().getString(titleRes))
                .setLeftButtonText(host.getContext().getString(R.string.error_dialog_ok)).build().show(host.getFragmentManager(), "play_uhd_dialog_tag");
    }
}
