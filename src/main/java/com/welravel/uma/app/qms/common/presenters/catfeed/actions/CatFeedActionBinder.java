/*
 * Adapts the shared click-handling base class for the cat-feed list. The constructor builds an
 * anonymous ActionHost that returns the given Context and FragmentManager, takes its application
 * Context from ContextUtils, and ignores action start and completion. It passes the enabled flag
 * to the base class wrapped in a ConditionalViewFilter. The programme, button and default click
 * callbacks all have empty bodies, so this subclass reacts to none of those clicks.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;

public final class CatFeedActionBinder extends AbstractItemClickHandler {
    public CatFeedActionBinder(final Context context, final boolean enabled, final FragmentManager fragmentManager) {
        // The host captures the constructor's context and fragmentManager, so any action run
        // through it uses those exact objects for as long as the binder lives.
        super(new ActionHost() {
            @Override
            public final Context getContext() {
                return context;
            }

            @Override
            public final Context getApplicationContext() {
                return ContextUtils.getAppContext();
            }

            @Override
            public final FragmentManager getFragmentManager() {
                return fragmentManager;
            }

            // Start and completion reports are dropped, so an action run through this host sends
            // nothing back to the binder.
            @Override
            public final void onUmaActionStarted(ActionButton actionButton) {
            }

            @Override
            public final void onUmaActionCompleted(boolean status, ActionButton actionButton) {
            }
        }, new ConditionalViewFilter(enabled));
    }

    @Override
    public final void onProgrammeClick(CellData cellData) {
    }

    @Override
    public final void onButtonClick(CellData cellData, View v, ActionGroup actionGroup) {
    }

    @Override
    public final void onDefaultClick() {
    }
}
