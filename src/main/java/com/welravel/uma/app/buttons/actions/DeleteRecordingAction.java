/*
 * Delete-recording button that asks for confirmation before acting. execute registers this object
 * on the application event bus and shows a two-button dialog with a fixed tag. The subscriber
 * method forwards the delete command to item only when the positive button of that tagged dialog
 * is clicked. Whatever is clicked, the subscriber then unregisters, so each execute covers one
 * dialog answer.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public final class DeleteRecordingAction extends ServiceAction {

    private final int dialogTextRes;
    private final int confirmButtonRes;
    private final int cancelButtonRes;

    /**
     * The title and all three dialog strings are fixed resources; callers choose only the button
     * type, dispatcher and holder.
     */
    public DeleteRecordingAction(CommandConsumer context,
                                 ButtonType buttonType,
                                 BoxCommand dispatcher,
                                 ActionHolder holder) {

        super(context, buttonType, R.string.more_options_delete_button_title, dispatcher, holder);

        dialogTextRes = R.string.keep_recording_delete_confirmation_dialog_text;
        confirmButtonRes = R.string.keep_recording_delete_confirmation_dialog_confirm_button;
        cancelButtonRes = R.string.keep_recording_delete_confirmation_dialog_cancel_button;
    }

    @Override
    public void execute(final ActionHost host) {

        // A null host does nothing: no dialog is shown and nothing is registered.
        if (host != null) {
            // The host is stored so the subscriber can report the start later; the subscriber
            // ignores events while host is null.
            this.host = host;

            // Register to listen for dialog button click events
            UmaApplicationBase.getInstance().eventBus.register(this);

            // Display confirmation dialog
            final Context context = host.getContext();
            // Confirm text goes on the left button and cancel text on the right. The handler below
            // treats DialogInterface.BUTTON_POSITIVE as the confirm click, and the tag passed here
            // must match the tag it checks.
            BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "box_uma_confirm_with_action_tag").
                setText(context.getString(dialogTextRes)).
                setLeftButtonText(context.getString(confirmButtonRes)).
                setRightButtonText(context.getString(cancelButtonRes)).
                build().
                show(host.getFragmentManager(), "box_uma_confirm_with_action_tag");
        }
    }

    @com.squareup.otto.Subscribe
    @SuppressWarnings("unused")
    public void onDialogButtonClickEvent(DialogButtonEvent evnt) {

        // While registered, this receives every DialogButtonEvent. An event with another tag sends
        // nothing, but still falls through to the unregister call below.
        if (this.host != null) {
            if (evnt.tag.equals("box_uma_confirm_with_action_tag")) {
                if (evnt.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    // User pressed confirm delete button, notify caller action has started
                    host.onUmaActionStarted(this);
                    // The host is notified first, then the command goes to item, matching the
                    // order used in ServiceAction.execute.
                    item.onCommandReady(dispatcher);
                }
            }

            // Always unregister from the event bus once a button was clicked.
            UmaApplicationBase.getInstance().eventBus.unregister(this);
        }
    }
}
