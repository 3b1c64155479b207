/*
 * Menu presenter that stands in for a content presenter while the box is disconnected. setActive
 * shows its fragment, and when the menu stack holds exactly one entry it pushes a transient
 * NavMenu. It then registers on the event bus and posts a screen event for the content presenter's
 * model. While registered, discovery events go to the fragment, and a completed box sync hands the
 * controller back to the content presenter. The constructor links the fragment back to this
 * presenter.
 */
package com.welravel.uma.app.disconnected;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.ConnectivityMonitor;
import com.squareup.otto.Subscribe;

import java.util.List;

public class DisconnectedPresenter extends MenuPresenter {

    /**
     * The presenter restored once a sync completes; its model is also the one reported in the
     * ScreenEvent.
     */
    protected final MenuPresenter contentPresenter;
    protected final DisconnectedFragment fragment;
    /**
     * Only its configExpired flag is read, in showDisconnected.
     */
    private final ConnectivityMonitor services;

    public DisconnectedPresenter(Context context,
                                 boolean cabledUser,
                                 ImageUrlFactory imageUrlFactory,
                                 AppFeatures appFeatures,
                                 MenuPresenter contentPresenter,
                                 ConnectivityMonitor services,
                                 AgeRatingMapper ageRatingMapper,
                                 boolean showOfflineScreen) {
        super(context, cabledUser, imageUrlFactory, appFeatures, ageRatingMapper);
        this.contentPresenter = contentPresenter;
        this.fragment = DisconnectedFragment.newInstance(UmaComponentHolder.getInstance(), showOfflineScreen);
        // Must be set before the fragment resumes, because the fragment's onResume calls back into
        // this presenter.
        this.fragment.presenter = this;
        this.services = services;
    }

    @Override
    public void setActive() {
        super.setActive();

        showContentFragment(fragment);

        // The model is swapped only when this is the only menu on the stack.
        boolean modelLocked = false;
        // A missing menu fragment leaves modelLocked false, so no menu is pushed.
        if (mController.getMenuFragment() != null) {
            List<Pair<NavMenu, MenuPresenter>> modelStack = mController.getMenuFragment().getMenuStack();
            // Example: a stack of one entry gives true; an empty stack, two entries or a null
            // stack give false.
            modelLocked = (modelStack != null) && (modelStack.size() == 1);
        }

        if (modelLocked) {
            // single menu on the stack: replace the model with a transient one
            mModel = new NavMenu() {
                @Override
                public final boolean isTransient() {
                    return true;
                }
            };
            mController.pushMenu(mModel);
        }

        UmaApplicationBase.reregister(this);
        // The event carries the content presenter's model, not this presenter's transient one.
        UmaApplicationBase.postEvent(new ScreenEvent(contentPresenter.getModel()));
    }

    @Override
    public void setInactive() {
        super.setInactive();
        // Undoes the reregister in setActive, so events stop arriving while inactive.
        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override
    public boolean onPresenterMessage(Bundle bundle) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe
    public void onDiscoveryEvent(DiscoveryEvent discoveryEvent) {
        fragment.handleDiscovery(discoveryEvent);
    }

    @Subscribe
    public void onSyncEvent(BoxSyncEvent syncEvent) {
        // Sync events that arrive while another presenter is current are ignored.
        if (mController.isPresenterOfType(DisconnectedPresenter.class)) {
            switch (syncEvent.syncState) {
                // Only COMPLETED switches presenters; every other state leaves the screen in
                // place.
                case COMPLETED:
                    mController.setPresenter(contentPresenter);
                    break;
                default:
                    break;
            }
        }
    }

    public final void showDisconnected() {
        // An expired config takes precedence over the out-of-range message.
        if (services.configExpired) {
            fragment.showConfigExpired();
        } else {
            fragment.showNoBoxOutOfRange();
        }
    }
}
