/*
 * Button with a null holder and a zero title whose execute does nothing.
 */
package com.welravel.uma.app.buttons.actions;

public final class NoOpAction extends ActionButton {

    protected NoOpAction() {
        super(null, 0);
    }

    @Override
    public void execute(ActionHost host) {

        // NO OP
    }
}
