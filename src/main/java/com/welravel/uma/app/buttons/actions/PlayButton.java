/*
 * A ServiceAction fixed to the play title. The command consumer, button type, box command and
 * holder pass to the superclass unchanged, and nothing is added here.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;

public final class PlayButton
        extends ServiceAction {
    public PlayButton(final CommandConsumer manager, final ButtonType type, final BoxCommand cmd,
                      final ActionHolder orientationController) {
        super(manager, type, R.string.more_options_play_button_title, cmd, orientationController);
    }
}
