/*
 * Holds the channel view and an injected use case for observing adverts.
 */
package com.welravel.everywhereadvert.presenter.channel;

import com.welravel.everywhereadvert.usecase.ObserveAdvertsUseCase;
import com.welravel.uma.core.BasePresenter;
import com.welravel.uma.core.PresenterView;

import javax.inject.Inject;

public final class ChannelPresenter extends BasePresenter {

    public ChannelView channelView;
    public ObserveAdvertsUseCase observeAdvertsUseCase;

    /**
     * Casts without checking, so a view that is not a ChannelView throws ClassCastException;
     * super.setView is not called.
     */
    @Override
    public void setView(PresenterView view) {
        channelView = (ChannelView) view;
    }

    @Inject
    ChannelPresenter(ObserveAdvertsUseCase loader) {
        super();
        this.observeAdvertsUseCase = loader;
    }
}
