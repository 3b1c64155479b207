package com.welravel.uma.app.qms.common;

import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;

import java.util.List;

/**
 * Interface for QMS views
 */
public interface QmsView extends ActionHost {

    /**
     * Shows the given menu's content.
     */
    void showMenu(NavMenu model);

    void openMenu(NavMenu model);

    /**
     * Shows the menu only when force is true.
     */
    void showMenuConditionally(NavMenu model, boolean force);

    void setController(NavigationController controller);

    /**
     * Show a simple message
     *
     * @param resId The message id
     */
    void showMessage(int resId);

    /**
     * Shows the collection with the given {@link CellLayout}
     *
     * @param cellLayout The cell layout (settings for the grid)
     * @param collection The collection
     */
    void showCollection(CellLayout cellLayout, List<CollectionItem> collection);

    /**
     * Hide any loading bars that are showing
     */
    void hideLoading();

    /**
     * Redraws the cells shown.
     */
    void refresh();

    /**
     * Gets the fragment manager
     */
    @Override
    FragmentManager getFragmentManager();

}
