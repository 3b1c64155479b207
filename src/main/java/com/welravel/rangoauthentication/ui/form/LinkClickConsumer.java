/*
 * Binds a link to the view named after it, so a click opens the link's href. If no such view
 * exists, the link stays unbound.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiLink;

import io.reactivex.functions.Consumer;

final class LinkClickConsumer implements Consumer<RangoUiLink> {

    private final AuthPresenter presenter;

    LinkClickConsumer(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RangoUiLink link) {
        presenter.view.setClickListener(link.name, new LinkClickListener(presenter, link));
    }

}
