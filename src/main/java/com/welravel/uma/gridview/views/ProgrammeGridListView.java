/*
 * Holds the grid rows. After each layout it connects every visible channel row to an internal
 * listener. When a programme is selected, that listener clears the old selection in the visible
 * rows, redraws the row it changed, and then tells the outside GridListener.
 */
package com.welravel.uma.gridview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridListener;
import com.welravel.uma.gridview.interfaces.GridProgramme;

import java.util.List;

/**
 * Custom {@link ListView} used to hold the rows (channels and programme views) for the grid.
 * It is responsible for notifying the row views ({@link ChannelProgrammeRowView}) to redraw.
 *
 * @see ChannelProgrammeRowView
 */
public class ProgrammeGridListView extends ListView {

    GridProgramme programme;
    GridListener gridListener;

    public ProgrammeGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning the scrolling cache off makes rows redraw live while the list scrolls, instead
        // of being shown from a cached image.
        setScrollingCacheEnabled(false);
    }

    public void setGridListener(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    /**
     * Rows are recycled and added as the list scrolls, so they are connected again after every
     * layout rather than once.
     */
    @Override protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof ChannelProgrammeRowView) {
                ChannelProgrammeRowView channelProgrammeView = (ChannelProgrammeRowView) childView;
                channelProgrammeView.setGridListener(internalListener);
            }
        }
    }

    /**
     * Only rows that are children now are searched. The search stops at the first selected
     * programme it finds, so at most one programme and one row are reset per call. Rows that are
     * off screen keep their flags. The outside listener is told whether or not anything was
     * cleared.
     */
    private final GridListener internalListener = new GridListener() {
        @Override public void onProgrammeSelected(GridChannel channel, GridProgramme selectedProgramme) {
            boolean viewChanged = false;
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof ChannelProgrammeRowView) {
                    ChannelProgrammeRowView channelProgrammeView = (ChannelProgrammeRowView) childView;

                    List<GridProgramme> programmes = channelProgrammeView.getGridChannelProgrammes();
                    for (GridProgramme programme : programmes) {
                        if (programme.isSelected()) {
                            programme.setSelected(false);
                            viewChanged = true;
                            break;
                        }
                    }
                    if (viewChanged) {
                        channelProgrammeView.invalidate();
                        break;
                    }
                }
            }
            if (gridListener != null) {
                gridListener.onProgrammeSelected(channel, selectedProgramme);
            }
        }

        @Override public void onProgrammeUnselected(GridChannel channel, GridProgramme selectedProgramme) {
            if (gridListener != null) {
                gridListener.onProgrammeUnselected(channel, selectedProgramme);
            }
        }
    };
}
