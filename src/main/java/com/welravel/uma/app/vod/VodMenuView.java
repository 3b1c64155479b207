/*
 * Display operations a VOD menu screen offers: showing an error by message id, laid-out item lists
 * or titled sections, a menu node with or without a flag, and navigating to a menu.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

import java.util.List;

public interface VodMenuView {
    void showError(int message);

    void showItems(CellLayout cellLayout, List<CollectionItem> list);

    void showMenuNode(VodMenuNode node);

    void showSection(CellLayout cellLayout, String title, List<CollectionCell> list);

    void showMenuNodeWithFlag(VodMenuNode node, boolean flag);

    void navigateTo(NavMenu menu);
}
