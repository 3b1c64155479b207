/*
 * Contract for presenters: they receive navigation callbacks through attach, an optional
 * navigator, and a possibly null node to present to a listener.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.ethan.api.nodes.Node;

import javax.annotation.Nullable;

public interface CellPresenter {

    public enum PresenterStyle {
        DEFAULT,
        HOMEPAGE
    }

    void attach(NavigationFactory navigationCallbacks);

    /**
     * The shown implementation delivers its result later through a handler post, not before
     * returning.
     */
    void present(@Nullable Node node, QmsListener qmsListender);

    void setNavigator(@Nullable NavigationController navigator);
}
