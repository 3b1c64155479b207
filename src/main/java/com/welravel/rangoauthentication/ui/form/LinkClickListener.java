/*
 * Click handler that holds one link. Each click asks the view to open the link's href, read from
 * the stored link at click time.
 */
package com.welravel.rangoauthentication.ui.form;

import android.view.View;

import com.welravel.rangoauthentication.uimodel.RangoUiLink;

final class LinkClickListener implements View.OnClickListener {

    private final AuthPresenter presenter;
    private final RangoUiLink link;

    LinkClickListener(AuthPresenter presenter, RangoUiLink link) {
        this.presenter = presenter;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        presenter.view.openUrl(link.href);
    }

}
