package com.welravel.uma.app.tvguide.presenter;

import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridProgramme;

import java.util.List;

/**
 * Provide a single point of control for the TvGuide.
 */
public class GuideBridge {
    /**
     * Keep track of the view for control and access to queries.
     */
    protected ChannelGridView view;

    /**
     * The data source for content.
     */
    protected ProgrammeGridCallbacks dataSource;

    /**
     * Set initialised properties.
     *
     * @param view       the grid display.
     * @param dataSource the data source
     */
    public GuideBridge(ChannelGridView view, ProgrammeGridCallbacks dataSource) {
        // Neither argument is checked. Callers of updateGrid or updateStrip need a non-null view
        // or data source.
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * Update the view.
     *
     * @param view to use for grid access.
     */
    public void setView(ChannelGridView view) {
        // Only the view can be replaced. The data source stays fixed from construction.
        this.view = view;
    }

    /**
     * Send channels for viewing.
     *
     * @param channels   the channels to show.
     * @param details    the grid details.
     * @param daySubText the day sub-text for programme items.
     */
    public void updateGrid(List<ChannelVO> channels, GridComponentSetup details, String daySubText) {
        view.setChannels(channels, details, daySubText);
    }

    /**
     * Update the selected grid cell for viewing.
     *
     * @param channel   the selected channel.
     * @param programme the selected programme.
     */
    public void updateStrip(GridChannel channel, GridProgramme programme) {
        // The call is passed straight on.
        this.dataSource.onProgrammeSelected(channel, programme);
    }
}
