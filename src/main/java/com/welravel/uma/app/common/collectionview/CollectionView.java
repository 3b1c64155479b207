/*
 * Contract for a screen that shows a collection: progress, action buttons, branding, a title or
 * action link, and the content given either as one titled flat list of cells or as sections with a
 * layout. It also handles actions as an ActionListener and exposes the FragmentManager and the
 * host state.
 */
package com.welravel.uma.app.common.collectionview;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ActionListener;
import com.welravel.uma.app.common.branding.ApplicationBranding;

import java.util.List;

public interface CollectionView extends ActionListener {

    void showProgress();

    void hideProgress();

    void showButtons(ActionGroup actionGroup, View sharedView, ActionHost actionHost);

    void applyBranding(ApplicationBranding branding);

    void setContent(CellLayout layout, String title, List<CollectionCell> gridCells);

    void setCells(CellLayout layout, List<CollectionItem> sections);

    void setHostState(HostState state);

    void showTitle(String title);

    void showAction(String title, String link, View.OnClickListener listener);

    FragmentManager getFragmentManager();

    /**
     * Re-binds the cells shown, e.g. after their availability changed.
     */
    void refreshCells();

}
