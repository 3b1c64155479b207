/*
 * Button that hands a BoxCommand to a CommandConsumer and reports the command's result to the host
 * through its SuccessListener role.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.services.commands.SuccessListener;

public class ServiceAction extends ActionButton implements SuccessListener {

    protected CommandConsumer item;
    protected BoxCommand dispatcher;
    protected ActionHost host;

    public ServiceAction(CommandConsumer item, final ButtonType type, final int textResId,
                         final BoxCommand dispatcher, final ActionHolder holder) {
        super(holder, textResId);

        this.item = item;
        this.dispatcher = dispatcher;
        buttonType = type;
        enabled = true;

    }

    @Override
    public void execute(ActionHost host) {

        // A null host does nothing: the command is neither wired nor sent.
        if (host != null) {
            this.host = host;
            // The host and this object are attached to the command before it is passed on, so its
            // result can come back through onResult.
            this.dispatcher.setButtonHandler(host);
            this.dispatcher.setListener(this);
            host.onUmaActionStarted(this);
            item.onCommandReady(this.dispatcher);
        }
    }

    @Override
    public final void onResult(final boolean success) {
        // host is set only by execute, so a result that arrives before execute is dropped.
        if (host != null) {
            host.onUmaActionCompleted(success, this);
        }
    }
}
