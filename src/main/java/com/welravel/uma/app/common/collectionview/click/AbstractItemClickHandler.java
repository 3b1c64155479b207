/*
 * Decides what a tap on a collection cell does, using the cell type and which view was tapped.
 * Cells that are not CellData go to onDefaultClick, and views accepted by the ViewFilter go to
 * onProgrammeClick. A tap on the programme image runs the primary action, and a tap on a
 * SkyFontButton runs the selected secondary group or the main group. A group holding a single
 * watch button runs that button straight away; larger groups go to onButtonClick for the subclass.
 * Taps matching none of these do nothing.
 */
package com.welravel.uma.app.common.collectionview.click;

import android.view.View;
import android.view.ViewGroup;

import com.welravel.common.ui.skyfont.SkyFontButton;
import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ButtonUtils;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;
import com.welravel.uma.app.images.ImageIconType;

public abstract class AbstractItemClickHandler implements ItemClickListener {
    protected ActionHost actionHandler;
    protected ViewFilter visibilityChecker;

    public AbstractItemClickHandler(ActionHost actionHandler, ViewFilter visibilityChecker) {
        this.actionHandler = actionHandler;
        this.visibilityChecker = visibilityChecker;
    }

    @Override
    public void onItemClick(CollectionCell clicked, View view) {
        if (clicked instanceof CellData) {
            CellData programmeCell = (CellData)clicked;
            if (this.visibilityChecker.accept(view)) {
                onProgrammeClick(programmeCell);
            } else {
                new ButtonUtils();
                boolean isProgrammeImage = view != null
                        && (view.getId() == R.id.programme_image || view.getId() == R.id.programme_image_layout);
                // The image acts as a play control only while the cell shows a playback-style
                // icon.
                if (isProgrammeImage && isClickablePlaybackIcon(programmeCell.metadata)) {
                    if (programmeCell.primaryAction != null) {
                        if (ButtonUtils.isSingleWatchButton(programmeCell.primaryAction.group)) {
                            executeAction(programmeCell.primaryAction.group.items.get(0));
                        } else if (view.getParent() instanceof ViewGroup) {
                            onButtonClick(programmeCell, view, programmeCell.primaryAction.group);
                        }
                    }
                } else if (view instanceof SkyFontButton) {
                    ActionGroup actionGroup = programmeCell.actionGroup;

                    // The range check covers the -1 "nothing selected" index set by
                    // CollectionItemFactory and any stale index; in those cases the cell's full
                    // action group is used.
                    if (programmeCell.secondaryActions != null && programmeCell.selectedActionIndex >= 0
                            && programmeCell.selectedActionIndex < programmeCell.secondaryActions.size()) {

                        actionGroup = programmeCell.secondaryActions.get(programmeCell.selectedActionIndex).group;
                    }
                    if (ButtonUtils.isSingleWatchButton(actionGroup)) {
                        executeAction(actionGroup.items.get(0));
                    } else {
                        onButtonClick(programmeCell, view, actionGroup);
                    }
                }
            }
        } else {
            onDefaultClick();
        }
    }

    /**
     * Null metadata, the no-icon state and both download states (in progress or queued) all count
     * as not clickable.
     */
    private boolean isClickablePlaybackIcon(CellMetadata cellMetadata) {
        boolean result = false;
        if (cellMetadata != null) {
            ImageIconType iconType = cellMetadata.iconType;
            boolean isDownloading = iconType == ImageIconType.ICON_DOWNLOAD_ANIMATED || iconType == ImageIconType.ICON_DOWNLOAD_QUEUED;
            result = !isDownloading && iconType != ImageIconType.ICON_NONE;
        }
        return result;
    }

    private void executeAction(ActionButton actionButton) {
        // With no ActionHost, single-button taps are silently ignored.
        if (this.actionHandler != null) {
            actionButton.perform(this.actionHandler);
        }
    }

    public abstract void onDefaultClick();

    public abstract void onProgrammeClick(CellData programmeCell);

    public abstract void onButtonClick(CellData programmeCell, View buttonView, ActionGroup actionGroup);
}
