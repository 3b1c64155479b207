/*
 * Keeps a link only when the link and its name are both non-null, since the name, not the href,
 * selects the view to bind.
 */
package com.welravel.rangoauthentication.ui.form;

import com.welravel.rangoauthentication.uimodel.RangoUiLink;

import io.reactivex.functions.Predicate;

final class LinkUrlPresentFilter implements Predicate<RangoUiLink> {

    static final Predicate<RangoUiLink> INSTANCE = new LinkUrlPresentFilter();

    private LinkUrlPresentFilter() {
    }

    @Override
    public boolean test(RangoUiLink link) {
        return link != null && link.name != null;
    }

}
