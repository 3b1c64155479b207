package com.welravel.uma.app.deeplink;

import android.support.v7.app.AppCompatActivity;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

/**
 * linear play deep link implementation
 */
public final class LinearPlayDeepLink extends DeepLinkBase implements ServiceListListener {
    /**
     * updates the client service list
     */
    private ServiceListUpdater serviceLoader;

    /**
     * the host activity
     */
    private AppCompatActivity activity;
    /**
     * the content id
     */
    private final String contentId;
    /**
     * accoount manager
     */
    private MutableRegionManager accountManager;
    /**
     * the service factory
     */
    private ServiceListUpdater.UpdaterFactory serviceFactory;

    /**
     * constructor
     * @param activity the host activity
     * @param contentId the content id for the channel
     * @param errorPresenter the presenter for errors
     * @param actionButtonFactory the action button factory
     * @param factory the service list updater factory
     * @param accountManager the region manager to ensure the service list lookup is related to the user account
     */
    LinearPlayDeepLink(final AppCompatActivity activity,
                       final String contentId,
                       final DeepLinkErrorView errorPresenter,
                       final ButtonFactory actionButtonFactory,
                       final ServiceListUpdater.UpdaterFactory factory,
                       final MutableRegionManager accountManager) {
        super(activity, errorPresenter, actionButtonFactory);
        this.activity = activity;
        this.contentId = contentId;
        this.serviceFactory = factory;
        this.accountManager = accountManager;
    }

    /**
     * executes the action
     */
    @Override
    public void execute() {
        // This builder is created and discarded, so the message is never written anywhere.
        new StringBuilder().append("LinearPlayDeepLink: Handling deep link with content id = ").append(this.contentId);
        // The updater is created only here, so cancel before execute would throw
        // NullPointerException on serviceLoader.
        this.serviceLoader = this.serviceFactory.createUpdaterFor(this);
        // The region ties the channel list request to the user's account; the answer arrives in
        // onServiceListUpdate or onServiceListUpdateError.
        this.serviceLoader.startUpdate(this.accountManager.getRegion());
    }

    /**
     * service list successfully loaded
     *
     * @param count the total number of channels
     */
    @Override
    public void onServiceListUpdate(final int count) {
        // A zero count means no channels loaded, which is treated like a failed update and offers
        // the backup guide.
        if (count > 0) {
            // look up the channel to get its name
            final ServiceItem channel = new ContentResolverRepository(activity).getServiceItem(this.contentId);
            // If the channel id is not in the list nothing is shown to the user.
            if (channel != null) {
                final String title = channel.getTitle();
                new StringBuilder().append("LinearPlayDeepLink: Presenting result for content id = ").append(this.contentId);
                final UmaPlaybackParams params = new UmaPlaybackParams(contentId, title);
                // Linear items need this type so the player treats the stream as live.
                params.setItemType(ItemType.LINEAR_OTT);
                this.buttonHandler.createWatchOnlineAction(params)
                        .perform(this.actionContext);
            } else {
                new StringBuilder().append("LinearPlayDeepLink: Tried to get the service item for id [")
                        .append(this.contentId)
                        .append("] but was not found inside database");
            }
        } else {
            // Both an empty list and a failed request offer the backup dialog, which the error
            // view posts to the main thread.
            this.errorView.showEpgBackupDialog(this.actionContext);
        }
    }

    /**
     * something went wrong
     *
     * @param errorCode the http error code
     * @param errorType the error type - http code, parse error or json error
     */
    @Override
    public void onServiceListUpdateError(final int errorCode, final int errorType) {
        this.errorView.showEpgBackupDialog(this.actionContext);
    }

    /**
     * ensure the service loader is unhooked
     */
    @Override
    public void cancel() {
        // Detaches this action so a late update cannot start playback after the link was
        // cancelled.
        this.serviceLoader.removeListener(this);
    }
}
