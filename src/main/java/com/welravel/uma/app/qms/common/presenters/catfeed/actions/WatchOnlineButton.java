/*
 * Wraps a login-and-watch action from ButtonFactory in a button of type WATCH, labelled with the
 * watch-online string. The button is built from one programme's title, synopsis and content id.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.metadata.ContentItem;

final class WatchOnlineButton extends ActionButton {
    private final ActionButton delegate;

    WatchOnlineButton(final ContentItem program, ButtonFactory buttonFactory) {
        super(buttonFactory.holder, R.string.more_options_watch_online_button_title);
        // The content id fills both identifier slots of the DownloadItem.
        final DownloadItem downloadItem = new DownloadItem(
                program.title,
                program.synopsis,
                program.contentId,
                program.contentId);
        buttonType = ButtonType.WATCH;
        delegate = buttonFactory.createLoginWatchAction(downloadItem, R.string.more_options_watch_online_button_title);
    }

    @Override
    public final void execute(ActionHost actionHost) {
        // A null host still reaches the delegate, which only skips the started notification. No
        // completion notification is sent from here.
        if (actionHost != null) {
            actionHost.onUmaActionStarted(this);
        }
        delegate.perform(actionHost);
    }
}
